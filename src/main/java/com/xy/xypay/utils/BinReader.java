/*
 * Loads bitmaps packed into the asset files x1.bin to x5.bin, each located through a
 * name-to-byte-offset table built once when the single shared instance is created. A caller finds
 * which file holds a name with indexOf, then passes that number to createBitMapToAssets together
 * with the name. The loader opens the matching asset, skips to the stored offset, reads a 4-byte
 * length, reads that many bytes and decodes them with BitmapFactory. The tables are the only
 * shared state, and nothing in the shown code changes them after init.
 */
package com.xy.xypay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.util.HashMap;
import java.util.Map;

public class BinReader {
	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static BinReader binReader;

	private Map<String, Long> mapIndex;
	/**
	 * mapIndex1 to mapIndex5 each map an image name to its start offset in the asset file with the
	 * same number, so a name and file number must be used as a pair.
	 */
	private Map<String, Long> mapIndex1;
	private Map<String, Long> mapIndex2;
	private Map<String, Long> mapIndex3;
	private Map<String, Long> mapIndex4;
	private Map<String, Long> mapIndex5;

	/**
	 * Private, so getInstance is the only way to build the class, and the offset tables are filled
	 * exactly once, before any lookup can run.
	 */
	private BinReader() {
		init();
	}

	/**
	 * Builds the instance lazily, which means the tables are filled on the first call rather than
	 * when the class is loaded.
	 */
	public static BinReader getInstance() {
		if (binReader == null)
			binReader = new BinReader();
		return binReader;
	}
	
	// Byte offsets of each image entry inside the packed asset files x1.bin .. x5.bin
	private void init(){
		// An initial capacity of 0 is allowed, and the map grows as entries are put.
		mapIndex1 = new HashMap<String, Long>(0);
		// Offsets are absolute positions from the start of x1.bin, and they rise in the order
		// listed. A wrong value here makes the loader read its length header from the middle of
		// another entry.
		mapIndex1.put("zxyh", 0L);
		mapIndex1.put("zsyh", 4448L);
		mapIndex1.put("zgyh", 11265L);
		mapIndex1.put("yzcx", 16010L);
		mapIndex1.put("xyyh", 21448L);
		mapIndex1.put("xypay_yidong2", 27604L);
		mapIndex1.put("xypay_yidong", 30182L);
		mapIndex1.put("xypay_xypay_shuruk", 32704L);
		mapIndex1.put("xypay_szfz", 33443L);
		mapIndex1.put("xypay_shyh", 39696L);
		mapIndex1.put("xypay_shuk1_exapnd", 43972L);
		mapIndex1.put("xypay_shuk1", 45137L);
		mapIndex1.put("xypay_pfyh", 46436L);
		mapIndex1.put("xypay_payh", 51958L);
		mapIndex1.put("xypay_msyh", 57843L);
		mapIndex1.put("xypay_logo", 63469L);
		mapIndex1.put("xypay_liantong2", 67695L);
		mapIndex1.put("xypay_liantong", 70089L);
		mapIndex1.put("xypay_jsyh", 72425L);
		mapIndex1.put("xypay_icbc", 79287L);
		mapIndex1.put("xypay_hxyh", 79596L);
		mapIndex1.put("xypay_gfyh", 84159L);
		mapIndex1.put("xypay_gdyh", 90017L);
		mapIndex1.put("xypay_bjyh", 94571L);
		
		// These keys differ only in their trailing number, so each is looked up by its exact full
		// string, and number 15 is not confused with 1.
		mapIndex1.put("com_xy_xypay_bankname_9", 100430L);
		mapIndex1.put("com_xy_xypay_bankname_8", 102817L);
		mapIndex1.put("com_xy_xypay_bankname_7", 104991L);
		mapIndex1.put("com_xy_xypay_bankname_6", 107117L);
		mapIndex1.put("com_xy_xypay_bankname_5", 109427L);
		mapIndex1.put("com_xy_xypay_bankname_4", 111563L);
		mapIndex1.put("com_xy_xypay_bankname_3", 112935L);
		mapIndex1.put("com_xy_xypay_bankname_2", 115559L);
		mapIndex1.put("com_xy_xypay_bankname_15", 118738L);
		mapIndex1.put("com_xy_xypay_bankname_14", 120680L);
		mapIndex1.put("com_xy_xypay_bankname_13", 122572L);
		mapIndex1.put("com_xy_xypay_bankname_12", 125312L);
		mapIndex1.put("com_xy_xypay_bankname_11", 127118L);
		mapIndex1.put("com_xy_xypay_bankname_10", 128432L);
		mapIndex1.put("com_xy_xypay_bankname_1", 130330L);
		mapIndex1.put("com_xy_xypay_bankname_0", 132100L);
		
		// Entries for x2.bin. Offsets restart at 0 because each table counts from the start of its
		// own file.
		mapIndex2 = new HashMap<String, Long>(0);
		mapIndex2.put("xypay_dianxin2", 0L);
		mapIndex2.put("xypay_dianxin", 1902L);
		
		mapIndex2.put("xypay_confirm_pressed", 3761L);
		mapIndex2.put("xypay_confirm", 9705L);
		
		mapIndex2.put("test", 15650L);
		mapIndex2.put("shuk2", 15901L);
		mapIndex2.put("pay_center_title_bg_right", 17029L);
		mapIndex2.put("pay_center_title_bg_middle", 17203L);
		mapIndex2.put("pay_center_title_bg_left", 17497L);
		mapIndex2.put("exit_ad_img", 17652L);
		
		mapIndex2.put("dl_cg_03", 34574L);
		mapIndex2.put("com_xy_xysdk_iv_bg", 35015L);
		mapIndex2.put("com_xy_xysdk_dialog_bg", 36878L);
		mapIndex2.put("com_xy_xypay_title_background", 47017L);
		mapIndex2.put("com_xy_xypay_title", 47599L);
		mapIndex2.put("com_xy_xypay_side_on_default", 50683L);
		mapIndex2.put("com_xy_xypay_side_on_bg", 50916L);
		mapIndex2.put("com_xy_xypay_rotate_anim", 51406L);
		mapIndex2.put("com_xy_xypay_refresh_push", 68328L);
		mapIndex2.put("com_xy_xypay_refresh", 69237L);
		mapIndex2.put("com_xy_xypay_radiobutton_pressed", 70260L);
		mapIndex2.put("com_xy_xypay_radiobutton_bg", 71426L);
		mapIndex2.put("com_xy_xypay_popup_bg", 72572L);
		mapIndex2.put("com_xy_xypay_pay_btn_pressed", 73551L);
		mapIndex2.put("com_xy_xypay_pay_btn_bg", 74401L);
		mapIndex2.put("com_xy_xypay_logo_xy", 74667L);
		mapIndex2.put("com_xy_xypay_line", 88347L);
		mapIndex2.put("com_xy_xypay_left_bg", 88430L);
		mapIndex2.put("com_xy_xypay_input_bg", 88781L);
		mapIndex2.put("com_xy_xypay_header_bg", 89566L);
		mapIndex2.put("com_xy_xypay_exit_btn_pressed", 89842L);
		mapIndex2.put("com_xy_xypay_exit_btn", 90303L);
		mapIndex2.put("com_xy_xypay_dialog_split_v", 90884L);
		mapIndex2.put("com_xy_xypay_dialog_split_h", 90965L);
		mapIndex2.put("com_xy_xypay_dialog_item_bg_pressed", 91043L);
		mapIndex2.put("com_xy_xypay_dialog_item_bg", 91148L);
		mapIndex2.put("com_xy_xypay_dialog_cut_line", 91253L);
		mapIndex2.put("com_xy_xypay_dialog_bg_normal", 91335L);
		mapIndex2.put("com_xy_xypay_dialog_bg_click", 91582L);
		mapIndex2.put("com_xy_xypay_creditcard_shorticon", 91842L);
		mapIndex2.put("com_xy_xypay_card2", 93113L);
		mapIndex2.put("com_xy_xypay_card1", 96487L);
		mapIndex2.put("com_xy_xypay_btn_selectmore_pressed", 103236L);
		mapIndex2.put("com_xy_xypay_btn_selectmore", 104845L);
		mapIndex2.put("com_xy_xypay_btn_securityicon", 106226L);
		mapIndex2.put("com_xy_xypay_btn_menu_pressed", 111521L);
		mapIndex2.put("com_xy_xypay_btn_menu", 111743L);
		mapIndex2.put("com_xy_xypay_bankitem_bg_pressed", 111982L);
		mapIndex2.put("com_xy_xypay_bankitem_bg", 112204L);
		mapIndex2.put("com_xy_xypay_back_btn_pressed", 112418L);
		mapIndex2.put("com_xy_xypay_back_btn_bg", 115164L);
		mapIndex2.put("com_xy_expand", 117149L);
		mapIndex2.put("com_xy_collapse", 119293L);
		// Entries for x3.bin, again counted from that file's first byte.
		mapIndex3 = new HashMap<String, Long>(0);
		mapIndex3.put("com_xy_xylogin_yanzhengma", 0L);
		mapIndex3.put("com_xy_xylogin_xyloginicon", 648L);
		mapIndex3.put("com_xy_xylogin_topline", 2697L);
		mapIndex3.put("com_xy_xylogin_toplayoutback", 2800L);
		mapIndex3.put("com_xy_xylogin_titleback", 4079L);
		mapIndex3.put("com_xy_xylogin_sendmms_back_pressed", 4399L);
		mapIndex3.put("com_xy_xylogin_sendmms_back", 13517L);
		mapIndex3.put("com_xy_xylogin_sendmmsbutn_pressed", 21511L);
		mapIndex3.put("com_xy_xylogin_sendmmsbutn", 30757L);
		mapIndex3.put("com_xy_xylogin_resetpass_butn_pressed", 40207L);
		mapIndex3.put("com_xy_xylogin_resetpass_butn", 56630L);
		mapIndex3.put("com_xy_xylogin_qqicon", 73421L);
		mapIndex3.put("com_xy_xylogin_point", 74904L);
		mapIndex3.put("com_xy_xylogin_phoneicon", 75385L);
		mapIndex3.put("com_xy_xylogin_onkeytologin_butn_pressed", 76227L);
		mapIndex3.put("com_xy_xylogin_onkeytologin_butn", 79618L);
		mapIndex3.put("com_xy_xylogin_onkeylogin_butnback", 83247L);
		mapIndex3.put("com_xy_xylogin_next_imag", 83685L);
		mapIndex3.put("com_xy_xylogin_login_butn_pressed", 84400L);
		mapIndex3.put("com_xy_xylogin_login_butn", 90298L);
		mapIndex3.put("com_xy_xylogin_loding_title", 96313L);
		mapIndex3.put("com_xy_xylogin_line", 100078L);
		mapIndex3.put("com_xy_xylogin_knowfinish_pressed", 100168L);
		mapIndex3.put("com_xy_xylogin_knowfinish", 108428L);
		mapIndex3.put("com_xy_xylogin_icon", 116845L);
		mapIndex3.put("com_xy_xylogin_getthegame_pressed", 121640L);
		mapIndex3.put("com_xy_xylogin_getthegame", 132308L);
		mapIndex3.put("com_xy_xylogin_getpass_phoneicon", 143164L);
		mapIndex3.put("com_xy_xylogin_fregetpass_butn", 143702L);
		mapIndex3.put("com_xy_xylogin_finishregin_butn_pressed", 144534L);
		mapIndex3.put("com_xy_xylogin_finishregin_butn", 152734L);
		mapIndex3.put("com_xy_xylogin_editback", 161108L);
		mapIndex3.put("com_xy_xylogin_dropup", 161906L);
		mapIndex3.put("com_xy_xylogin_dropdownback", 162433L);
		mapIndex3.put("com_xy_xylogin_dropdown", 163838L);
		mapIndex3.put("com_xy_xylogin_dellhistory", 164390L);
		mapIndex3.put("com_xy_xylogin_copynamepass", 165102L);
		mapIndex3.put("com_xy_xylogin_changaccount_pressed", 165569L);
		mapIndex3.put("com_xy_xylogin_changaccount", 171812L);
		mapIndex3.put("com_xy_xylogin_canclelogin_butn", 175228L);
		mapIndex3.put("com_xy_xylogin_backlogin_butnback", 177117L);
		mapIndex3.put("com_xy_xylogin_background", 177555L);
		mapIndex3.put("com_xy_xylogin_backbutn_pressed", 184930L);
		mapIndex3.put("com_xy_xylogin_backbutn", 191585L);
		mapIndex3.put("com_xy_xylogin_accounticon", 195707L);
		mapIndex3.put("com_xy_xyloginling_background", 197251L);
		// Entries for x4.bin, counted from that file's first byte.
		mapIndex4 = new HashMap<String, Long>(0);
		mapIndex4.put("com_xy_xylogin_usericon", 0L);
		mapIndex4.put("com_xy_xylogin_payitem_icon", 5145L);
		mapIndex4.put("com_xy_xylogin_passwordicon", 8042L);
		mapIndex4.put("com_xy_xylogin_history_imag", 9059L);
		mapIndex4.put("com_xy_xylogin_forum_butn_pressed", 10615L);
		mapIndex4.put("com_xy_xylogin_forum_butn_normal", 12919L);
		mapIndex4.put("com_xy_xylogin_changepass_imag", 15223L);
		mapIndex4.put("com_xy_xylogin_auto_login_image", 16292L);
		mapIndex4.put("com_xy_xylogin_autologin_normal", 18336L);
		mapIndex4.put("com_xy_xylogin_autologin_checked", 19068L);
		mapIndex4.put("com_xy_xylogin_action_butn_pressed", 20022L);
		mapIndex4.put("com_xy_xylogin_action_butn_normal", 21419L);
		mapIndex4.put("com_xy_xylogin_account_setnewpassbutn_pressed", 22831L);
		mapIndex4.put("com_xy_xylogin_account_setnewpassbutn", 27240L);
		mapIndex4.put("com_xy_xylogin_account_editname", 31333L);
		mapIndex4.put("com_xy_xylogin_account_editback", 33516L);
		mapIndex4.put("com_xy_xylogin_account_butn_pressed", 34037L);
		mapIndex4.put("com_xy_xylogin_account_butn_normal", 36043L);
		mapIndex4.put("com_xy_xylogin_account_bind_pressed", 38046L);
		mapIndex4.put("com_xy_xylogin_account_bind", 42346L);
		mapIndex4.put("com_xy_xylogin_account_3", 46369L);
		mapIndex4.put("com_xy_xylogin_account_2", 48283L);
		mapIndex4.put("com_xy_xylogin_account_1", 49589L);
		mapIndex4.put("com_xy_xylogin_accountsafe_imag", 51633L);
		mapIndex4.put("com_xy_phonesettext", 53923L);
		mapIndex4.put("com_xy_login_checkback", 56583L);
		mapIndex4.put("com_xy_login_changename", 57444L);
		// Entries for x5.bin, counted from that file's first byte.
		mapIndex5 = new HashMap<String, Long>(0);
		mapIndex5.put("tfloat_hide_pressed", 0L);
		mapIndex5.put("tfloat_hide", 3571L);
		mapIndex5.put("tfloat_help_pressed", 6929L);
		mapIndex5.put("tfloat_help", 9444L);
		mapIndex5.put("tfloat_gift_pressed", 11953L);
		mapIndex5.put("tfloat_gift", 14028L);
		mapIndex5.put("tfloat_front_gift", 16061L);
		mapIndex5.put("tfloat_front_bbs", 31082L);
		mapIndex5.put("tfloat_bbs_pressed", 36181L);
		mapIndex5.put("tfloat_bbs", 39527L);
		mapIndex5.put("tfloat_account_pressed", 42680L);
		mapIndex5.put("tfloat_account", 46436L);
		mapIndex5.put("tfloat1", 49889L);
		mapIndex5.put("tfloat", 51421L);
		mapIndex5.put("dl_cg_qie_06", 53075L);
	}

	/** The table (1..5) that holds the name, which is also the n of x<n>.bin; 0 when none does. */
	public int indexOf(String name) {
		// The array order fixes the returned number. Tables are checked from 1 upward, so if a
		// name were present in two tables the lower number would win.
		Map<?, ?>[] maps = { mapIndex1, mapIndex2, mapIndex3, mapIndex4, mapIndex5 };
		for (int i = 0; i < maps.length; i++)
			if (maps[i].containsKey(name))
				return i + 1;
		// Also reached for a null name, because none of these maps holds a null key and
		// containsKey(null) is false.
		return 0;
	}

	/**
	 * Loads one image from the packed asset files. imageName is the key in the offset table, and
	 * binReaderWhich selects both the table and the file x<binReaderWhich>.bin. Returns null on
	 * any failure.
	 */
	public Bitmap createBitMapToAssets(Context context, String imageName,
			int binReaderWhich) {
		// Declared outside the try so the catch block can close the stream and the final decode
		// can read the buffer.
		DataInputStream is = null;
		// Stays 0 until the header has been read, and it is not needed after the buffer has been
		// filled.
		int len = 0;
		byte returned[] = null;
		try {
			// DataInputStream's skipBytes and readFully go on until all is skipped or read, as an
			// asset stream (a compressed one, say) may give less at a time.
			is = new DataInputStream(context.getResources().getAssets()
					.open("x" + binReaderWhich + ".bin"));
			// No case matches a value outside 1 to 5. If an asset with that number opened, nothing
			// would be skipped and the header would be read from the file's first byte.
			switch (binReaderWhich) {
			case 1:
				// mapIndex1.get returns null for a name not in the table. intValue() on that null
				// throws a NullPointerException, which the catch block turns into a null result.
				// This applies to every case below, so the name must be in the table that matches
				// binReaderWhich.
				is.skipBytes(mapIndex1.get(imageName).intValue());
				break;
			case 2:
				is.skipBytes(mapIndex2.get(imageName).intValue());
				break;
			case 3:
				is.skipBytes(mapIndex3.get(imageName).intValue());
				break;
			case 4:
				is.skipBytes(mapIndex4.get(imageName).intValue());
				break;
			case 5:
				is.skipBytes(mapIndex5.get(imageName).intValue());
				break;
			}
			// Each entry starts with a 4-byte big-endian length followed by the image bytes
			len = (is.read() & 0xff) << 24;
			len |= (is.read() & 0xff) << 16;
			len |= (is.read() & 0xff) << 8;
			len |= is.read() & 0xff;
			// A negative header value makes this throw, and the caught exception leads to a null
			// return. A very large one can run out of memory, which is not caught.
			returned = new byte[len];
			// Throws EOFException if the file holds fewer than len bytes after the header. The
			// catch block turns that into a null result.
			is.readFully(returned, 0, returned.length);
			// The stream is closed on the success path before decoding. From here on only the byte
			// array is needed.
			is.close();

			// Only asks the runtime to run garbage collection, and the result does not depend on
			// it.
			System.gc();
		} catch (Exception e) {
			// Any Exception, including IOException from open or read and NullPointerException from
			// an unknown name, is printed and then reported to the caller as null.
			e.printStackTrace();
			try {
				// is is still null when open itself failed, and this check prevents a second
				// exception in that case.
				if (is != null)
					is.close();
			} catch (Exception e2) {
			}
			System.gc();
			return null;
		}
		// Reached only after the whole entry has been read. BitmapFactory.decodeByteArray returns
		// null when the bytes are not a decodable image, so a caller must handle null from this
		// path as well as from the catch block.
		return BitmapFactory.decodeByteArray(returned, 0, returned.length);
	}
}
