package com.xy.xypay.bean;

/**
 * One ad of the server: its image address and its link.
 */
public class ADImageBean {
	/**
	 * Both fields are null until their setters run.
	 */
	private String imgUrl;
	private String link;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
