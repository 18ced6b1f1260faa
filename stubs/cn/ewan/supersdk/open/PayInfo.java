/*
 * Stand-in for the Ewan super SDK (cn.ewan.supersdk.open); not the vendor's code.
 * An order passed to pay.
 */
package cn.ewan.supersdk.open;

public class PayInfo {
    public String serverId;
    public int price;
    public String productName;
    public String customInfo;
    public int goods;
    public String productDesc;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCutsomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setGoods(int goods) {
        this.goods = goods;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
}
