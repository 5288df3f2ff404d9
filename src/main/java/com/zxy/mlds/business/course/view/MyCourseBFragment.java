/*
 * Shows the user's courses in a pull-to-refresh list and responds to taps on them. initEvent
 * builds one list and adapter, hands both to a CourseListController that fills them, and starts
 * the first list request. A tap does one of three things: it shows a hint for a course whose
 * release status is "3", it asks the server for the course's SCORM directory when the network is
 * up, or it looks for a local offline copy. The directory reply comes back to onSuccess through
 * the BaseLoadRequestHandler made here. The controller's cached data is saved when the fragment is
 * destroyed.
 */
package com.zxy.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.mlds.business.course.adapter.MyCourseAdapter;
import com.zxy.mlds.business.course.bean.CourseBean;
import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.controller.CourseListController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zxy.mlds.business.offline.view.OfflineCourseListActivity;
import com.zxy.mlds.common.base.adapter.ListAdapter;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 教学资源-我的课程界面
 */
public class MyCourseBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {
    private PullToRefreshListView rListView;

    private CourseListController controller;
    /**
     * Shared by the adapter and the controller: the controller fills it, the adapter renders it,
     * and onItemClick reads it by tapped position.
     */
    private List<Object> list;
    private MyCourseAdapter adapter;
    private ListView mListView;
    private BaseLoadRequestHandler requestHandle;

    public int getLayout() {
        return R.layout.common_refresh_list;
    }

    @Override
    protected void initView() {
        rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
        mListView = rListView.getRefreshableView();
    }

    @Override
    protected void initEvent() {
        list = new ArrayList<Object>();
        adapter = new MyCourseAdapter(getActivity(), list, getFragTag());
        controller = new CourseListController(this, getFragTag());
        controller.setUIDao(list, adapter, baseView);
        controller.requestListData(controller.getDao());

        mListView.setOnItemClickListener(this);

        // Made after the first list request; it is used only by item taps, whose replies are
        // delivered to this fragment's onSuccess.
        requestHandle = new BaseLoadRequestHandler(getActivity(), this);
    }

    // ========================== 按钮点击=============================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries are read at position - 1, so the row at position 1 maps to list index 0; row 0
        // of the list view is taken to be a header row.
        if (((CourseBean) list.get(position - 1)).getRelease_status().equals("3"))
            ToastUtils.show(getActivity(), preStr(R.string.course_fragment_xiajia_course_hint));
        else if (PhoneUtils.isNetworkOk(getActivity())) {
            controller.requestScormDir(requestHandle, ((CourseBean) list.get(position - 1)).getMy_id());
        } else {
            // Offline path: the course is looked up locally by my_id, and a null result means no
            // offline copy, which is reported as a network error.
            OfflineCourseInfoBean courseInfoBean = controller.searchOfflineCourse(((CourseBean) list.get(position - 1)).getMy_id());
            if (courseInfoBean != null) {
                Intent intent = new Intent(getActivity(), OfflineCourseListActivity.class);
                intent.putExtra("course_id", courseInfoBean.getCourse_id());
                intent.putExtra("course_name", courseInfoBean.getName());
                // Started from the activity, so the result for request code 50009 goes to the
                // hosting activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 50009);
            } else
                ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
        }
    }

    @Override
    public void onSuccess(Map<String, Object> params, String result) {
        // A null parse result shows the request-exception toast. Client type "2" opens the course
        // activity at index 0, and any other client type only shows the can_view_course_detail
        // message.
        ScormCategoryBean scromCategory = controller.parseScormDir(result);
        if (scromCategory != null) {
            if (scromCategory.getClient_type().equals("2"))
                ActivityUtils.startCourseActivity(getActivity(), scromCategory, 0);
            else
                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.can_view_course_detail));
        } else
            ToastUtils.show(getActivity(), R.string.common_request_exception);
    }

    // ////需要用到的getset

    public List<Object> getList() {
        return list;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void refreshCarchData() {
        // Runs at most once per fragment: the inherited flag is set before the controller
        // refreshes, and only when the controller reports cached data.
        if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
            refreshCarchData = true;
            controller.getBaseListView().refreshCarchData();
        }
    }

    @Override
    public void onDestroy() {
        // The controller's list data is persisted before the base class tears the fragment down.
        controller.saveCacheData();
        super.onDestroy();
    }

}
