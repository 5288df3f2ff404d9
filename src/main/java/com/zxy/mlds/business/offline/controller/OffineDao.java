/*
 * Deletes offline document rows. Each call filters on the current login's org and user, read from
 * ZXYApplication.
 */
package com.zxy.mlds.business.offline.controller;

import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.OfflineDocInfoBean;

import org.litepal.crud.DataSupport;

public class OffineDao {

	/**
	 * 删除当前机构和用户的离线文档记录
	 */
	public void deleteDoc(String doc_id, String titleName) {
		// All four conditions must match, so a row with the same doc_id but a different title is
		// kept.
		DataSupport.deleteAll(OfflineDocInfoBean.class, "orgName = ? and user_id = ? and doc_id = ? and titleName = ?",
				ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(), doc_id, titleName);
	}
}
