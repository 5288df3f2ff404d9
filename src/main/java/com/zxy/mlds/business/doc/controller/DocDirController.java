/*
 * Drives the category panels of the knowledge-base AllDocFragment. On tab selection it opens or
 * closes the industry and unit panels, and it requests industry or unit category data from the
 * server. Parsed categories are stored in DirDao under the fragment tag, then read back as
 * first-level and second-level lists, each headed by a summary entry. When a category is chosen,
 * its rule_id is kept in a static field and the fragment reloads its list; the remaining methods
 * fulfil DirLayout.DirControllerImpl.
 */
package com.zxy.mlds.business.doc.controller;

import android.os.Handler;

import com.zxy.mlds.business.doc.view.AllDocFragment;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.model.dirlayout.DirBean;
import com.zxy.mlds.common.base.model.dirlayout.DirDao;
import com.zxy.mlds.common.base.model.dirlayout.DirLayout;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.List;

public class DocDirController implements DirLayout.DirControllerImpl {
    /**
     * Static, so the selected rule_id is shared by all instances and readable by class name; each
     * new controller resets it to an empty string.
     */
    public static String rule_id;
    private DirDao dirDao;
    private AllDocFragment fragment;

    public DocDirController(AllDocFragment fragment) {
        this.fragment = fragment;
        rule_id = "";
        dirDao = new DirDao();
    }

    /**
     * Tags are compared with string resources. The industry tab opens its panel and closes the
     * unit panel with false, and the unit tab does the reverse; the new and hot tabs close both
     * with true. Tags matching none of these change nothing.
     */
    public void onPageSelected(int position) {
        SimpleFragment[] fragments = fragment.getAdapter().getFragments();
        String fragTag = fragments[position].getFragTag();
        if (fragTag.equals(getString(R.string.doc_fragment_tag_all_industry_dir))) {
            fragment.loadIndustryDirLayout(fragTag);
            fragment.closeUnitDirLayout(false);
        } else if (fragTag.equals(getString(R.string.doc_fragment_tag_all_unit_dir))) {
            fragment.loadUnitDirLayout(fragTag);
            fragment.closeIndustryDirLayout(false);
        } else if (fragTag.equals(getString(R.string.doc_fragment_tag_all_new))) {
            fragment.closeIndustryDirLayout(true);
            fragment.closeUnitDirLayout(true);
        } else if (fragTag.equals(getString(R.string.doc_fragment_tag_all_hot))) {
            fragment.closeIndustryDirLayout(true);
            fragment.closeUnitDirLayout(true);
        }
    }

    @Override
    public void requestDirData(String fragTag, Handler dirHandler) {
        // Tags other than the industry and unit ones send no request, so dirHandler gets no reply
        // for them.
        if (fragTag.equals(getString(R.string.doc_fragment_tag_all_industry_dir))) {
            RequestTask.task(RequestTask.getUrl("doc/queryIndustryCategory"), RequestParams.get_Dir_DOC(), dirHandler);
        } else if (fragTag.equals(getString(R.string.doc_fragment_tag_all_unit_dir))) {
            RequestTask.task(RequestTask.getUrl("doc/category"), RequestParams.get_Dir_DOC(), dirHandler);
        }
    }

    @Override
    public boolean saveDirData(String fragTag, String jsonStr) {
        // Parsing and tagging happen before the delete, so empty input or a reply that fails to
        // parse returns false and leaves the stored rows for this tag untouched. On success, the
        // old rows for the tag are replaced, and then sub-directory links are updated from the new
        // beans.
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                List<DirBean> dirBeans = JsonUtils.parseToObjectList(jsonStr, DirBean.class);
                for (DirBean dirBean : dirBeans) {
                    dirBean.setDirType(fragTag);
                }
                dirDao.deleteDirBeans(fragTag);
                dirDao.saveDirBeans(dirBeans);
                dirDao.updateDirBeanSubDirs(fragTag, dirBeans);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public List<DirBean> findFDirData(String fragTag, String titleName) {
        List<DirBean> list = null;
        try {
            // A built heading entry, with the given title, an empty rule_id and a count from
            // findDirCounts, is inserted at index 0, so stored directories start at index 1. Any
            // exception yields null instead of a partial list.
            list = dirDao.findDirBeans(fragTag, dirDao.findALL_My_id(fragTag, "ParentId"));
            DirBean dir = new DirBean();
            dir.setTitleName(titleName);
            dir.setRule_id("");
            dir.setCount(dirDao.findDirCounts(fragTag, "parent_id", "ParentId"));
            list.add(0, dir);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    @Override
    public List<DirBean> findSDirData(String fragTag, String titleName, String rule_id, String parent_id) {
        List<DirBean> list = null;
        try {
            // Second level: stored entries under parent_id, headed by an entry carrying the passed
            // rule_id. For example, with parent_id "12" the heading count comes from
            // findDirCounts(fragTag, "my_id", "12").
            list = dirDao.findDirBeans(fragTag, parent_id);
            DirBean dir = new DirBean();
            dir.setTitleName(titleName);
            dir.setRule_id(rule_id);
            dir.setCount(dirDao.findDirCounts(fragTag, "my_id", parent_id));
            list.add(0, dir);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    @Override
    public void reshListData(String fragTag, String tabTitle, String rule_id) {
        // The static rule_id is updated before the fragment reloads, so the new value is in place
        // when reshCourseList runs.
        DocDirController.rule_id = rule_id;
        fragment.reshCourseList(fragTag, tabTitle);
    }

    public String getString(int id) {
        return ResourceUtils.getString(id);
    }

    @Override
    public void noNetWork() {
        // Without a network, the fragment goes back to its previous tab position.
        fragment.reBackLastPosition();
    }

    @Override
    public void showNoDatas() {
        ToastUtils.show(fragment.getActivity(), ResourceUtils.getString(R.string.doc_fragment_dir_nodata));
    }

}
