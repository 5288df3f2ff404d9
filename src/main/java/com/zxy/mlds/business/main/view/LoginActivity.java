/*
 * Shows the login form of organisation, account and password, prefilled from stored preferences
 * and the last saved user record, and passes the current field values to LoginHandler when
 * startLogin is called. The organisation field has a drop-down list fed by a server request.
 * Tapping the arrow while the list is empty sends that request. onSuccess then fills the shared
 * list and adapter. The public deleteHistoryOrg and selectHistoryOrg act on that same list by
 * position. A notice popup appears on the first window focus while the stored hint flag is set.
 * Registration and password recovery return a phone and password through onActivityResult to
 * refill the form.
 */
package com.zxy.mlds.business.main.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.adapter.OrgPupAdapter;
import com.zxy.mlds.business.main.bean.HistoryOrgBean;
import com.zxy.mlds.business.main.bean.LoginParams;
import com.zxy.mlds.business.main.controller.LoginHandler;
import com.zxy.mlds.business.main.controller.LoginUpgradeHandler;
import com.zxy.mlds.common.base.activity.BaseActivity;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zxy.mlds.common.myview.button.MyOnFocusChangeListener;
import com.zxy.mlds.common.myview.button.MyTextSwitcher;
import com.zxy.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.zxy.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zxy.mlds.common.myview.view.EmojiFilter;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.AnimUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ListUtils;
import com.zxy.mlds.common.utils.LogUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.component.db.preferences.PreferencesDB;
import com.zxy.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * description:用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoadRequesHandlerCallBack {

    private EditText userOrg, userAccount, userPassWord;

    private CenterPopupWindow messagePup;
    private ListView orgLv;
    private ImageView stretchImage, delAccountbtn, delPassWordbtn;
    private OrgPupAdapter adapter;
    /**
     * The adapter gets this same reference in initProperty, so changes must be made in place
     * (clear, addAll, remove) and followed by notifyDataSetChanged for the ListView to show them.
     */
    private List<HistoryOrgBean> list;
    private BaseLoadRequestHandler requestHandle;
    private TextView tel, tv_registration, tv_findpwd, tv_help;
    private HiddenKeyBookLayout layoutMain;

    /**
     * Keeps the notice popup to one showing per activity instance, since onWindowFocusChanged
     * fires on every focus change.
     */
    private boolean isShowInfo;
    private boolean isReLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_login);
        AnimUtils.enlarge(this,(ImageView) findViewById(R.id.login));
        Intent intent = getIntent();
        if (intent != null) {
            // getBooleanExtra yields false when the extra is absent.
            isReLogin = intent.getBooleanExtra("isReLogin", false);
        }
        // initView must run first: initProperty uses list, orgLv and stretchImage, which are
        // created there.
        initView();
        initProperty();
        try {
            // The upgrade handler receives the handler, and any message sent to it refills the
            // organisation field from the first list entry. If construction throws, an empty
            // message is sent so that step still runs.
            new LoginUpgradeHandler(this, loadDialog, handler, userOrg);
        } catch (Exception e) {
            handler.obtainMessage().sendToTarget();
            e.printStackTrace();
        }
    }

    public void startLogin(View view) {
        // Parameters are built at the moment of the call, so the latest field text is sent.
        new LoginHandler(this, loadDialog, getLoginParams());
    }

    private LoginParams getLoginParams() {
        // Model and release stay empty strings if reading the Build fields throws.
        String model ="";
        String release = "";
        try{
           model = Build.MODEL;
           release = Build.VERSION.RELEASE;
        }catch (Exception e){
            e.printStackTrace();
        }
        // All three fields are trimmed, so " abc " is sent as "abc".
        return new LoginParams(userOrg.getText().toString().trim(), userAccount.getText().toString().trim(),
                userPassWord.getText().toString().trim(),model,release);
    }

    private void initView() {
        list = new ArrayList<>();

        // This activity is both the context and the callback, so server responses arrive in
        // onSuccess.
        requestHandle = new BaseLoadRequestHandler(this, this);
        layoutMain = (HiddenKeyBookLayout) findViewById(R.id.main_login_layout);
        userOrg = (EditText) findViewById(R.id.user_org_edit);
        stretchImage = (ImageView) findViewById(R.id.up_down_image);
        stretchImage.setVisibility(View.VISIBLE);
        orgLv = (ListView) findViewById(R.id.auto_org_listview);

        tv_registration = (TextView) findViewById(R.id.tv_registration);
        tv_findpwd = (TextView) findViewById(R.id.tv_findpwd);
        tv_help = (TextView) findViewById(R.id.tv_help);

        userAccount = (EditText) findViewById(R.id.user_account_edit);
        userPassWord = (EditText) findViewById(R.id.user_password_edit);
        EmojiFilter.filtEmojiEditText(this, userAccount);
        EmojiFilter.filtEmojiEditText(this, userPassWord);
        // Prefills the stored server site and moves the cursor to its end: a 5-character value
        // puts the cursor at index 5.
        if (!StringUtils.isEmpty(PreferencesDB.getInstance().getServerDsite())) {
            userOrg.setText(PreferencesDB.getInstance().getServerDsite());
            userOrg.setSelection(PreferencesDB.getInstance().getServerDsite().length());
        }

        delAccountbtn = (ImageView) findViewById(R.id.del_account_btn);
        delPassWordbtn = (ImageView) findViewById(R.id.del_password_btn);
        tel = (TextView) findViewById(R.id.hotline);

        delAccountbtn.setOnClickListener(this);
        delPassWordbtn.setOnClickListener(this);
        tel.setOnClickListener(this);

        // A text watcher and a focus listener tie each clear button to its own field.
        userAccount.addTextChangedListener(new MyTextSwitcher(delAccountbtn, userAccount));
        userPassWord.addTextChangedListener(new MyTextSwitcher(delPassWordbtn, userPassWord));

        userAccount.setOnFocusChangeListener(new MyOnFocusChangeListener(delAccountbtn, userAccount));
        userPassWord.setOnFocusChangeListener(new MyOnFocusChangeListener(delPassWordbtn, userPassWord));

        // findLast returns the most recently saved user row, or null when the table is empty.
        UserBean userBean =  DataSupport.findLast(UserBean.class);
        if(userBean != null){
            userAccount.setText(userBean.getLogin_name());
            userPassWord.setText(userBean.getPassword());
        }

        // Runs after the prefill, so both clear buttons start hidden whatever text was just set.
        delAccountbtn.setVisibility(View.GONE);
        delPassWordbtn.setVisibility(View.GONE);
        layoutMain.setOnTouchListener(new HiddenKeyBookLayout.MyOnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the layout collapses the organisation list and resets the arrow to
                // down. Returning false lets the touch continue to other handlers.
                orgLv.setVisibility(View.GONE);
                stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_down));
                return false;
            }
        });

        tv_registration.setOnClickListener(this);
        tv_findpwd.setOnClickListener(this);
        tv_help.setOnClickListener(this);
    }

    public void showMessage() {
        try {
            // If building the popup throws, the exception is caught and no notice is shown.
            messagePup = new CenterPopupWindow(this, true);
            messagePup.showPopup(messagePup.getContentView());

            messagePup.getTitle().setText(ResourceUtils.getString(R.string.main_info_txt_notety));
            messagePup.getTitle().setVisibility(View.VISIBLE);
            messagePup.getContent().setText(ResourceUtils.getString(R.string.main_info_txt));
            messagePup.getContent().setGravity(Gravity.LEFT);

            // The left button turns the stored hint off for good in onClick; the right button only
            // closes the popup.
            messagePup.getLeftBtn().setText(ResourceUtils.getString(R.string.main_info_txt_every));
            messagePup.getRightBtn().setText(ResourceUtils.getString(R.string.main_info_txt_knows));

            messagePup.getLeftBtn().setOnClickListener(this);
            messagePup.getRightBtn().setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isShowInfo) {
            if (PreferencesDB.getInstance().getMainInfoHint()) {
                // The flag is set before showMessage, so later focus changes never reopen the
                // notice, even if building it failed.
                isShowInfo = true;
                showMessage();
            }
        }
    }

    private void initProperty() {
        list.clear();
        adapter = new OrgPupAdapter(this, list);
        orgLv.setAdapter(adapter);
        stretchImage.setOnClickListener(this);
    }

    /**
     * Order matters: the database delete reads list.get(position).getId(), so it must precede the
     * list removal. With [A, B] and position 0, A's row is deleted, the list becomes [B], and the
     * field shows B.
     */
    public void deleteHistoryOrg(int position) {
        deleteDBHistoryOrg(position);
        removeListUserOrg(position);
        changeUserOrgTxt();
    }

    public void selectHistoryOrg(int position) {
        // Hides the list before updating the arrow, so the arrow shows down.
        userOrg.setText(list.get(position).getName());
        orgLv.setVisibility(View.GONE);
        displayUpOrDown();
    }

    private void removeListUserOrg(int position) {
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void deleteDBHistoryOrg(int position) {
        try {
            // A failed delete is only printed, and the entry is still removed from the list
            // afterwards.
            DataSupport.delete(HistoryOrgBean.class, list.get(position).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeUserOrgTxt() {
        // With an empty list the field keeps its current text.
        if (!ListUtils.isEmpty(list))
            userOrg.setText(list.get(0).getName());
    }

    private void displayListHistoryOrg() {
        LogUtils.getLogger().d(!ListUtils.isEmpty(list));
        LogUtils.getLogger().d(orgLv.getVisibility() == View.GONE);
        // Toggles the list only when it has entries; an empty list leaves visibility unchanged.
        if (!ListUtils.isEmpty(list) && orgLv.getVisibility() == View.GONE)
            orgLv.setVisibility(View.VISIBLE);
        else if (!ListUtils.isEmpty(list) && orgLv.getVisibility() == View.VISIBLE)
            orgLv.setVisibility(View.GONE);
    }

    private void displayUpOrDown() {
        // The arrow follows the list: up while it is visible, down while it is hidden.
        if (orgLv.getVisibility() == View.VISIBLE)
            stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_up));
        else
            stretchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_down));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightBtn:
                // These ids belong to the popup's buttons, and messagePup is set only in
                // showMessage.
                messagePup.dismiss();
                break;
            case R.id.leftBtn:
                PreferencesDB.getInstance().setMainInfoHint(false);
                messagePup.dismiss();
                break;
            case R.id.up_down_image:
                // The first tap with an empty list only fetches; onSuccess opens the list. Later
                // taps toggle it locally without another request.
                if (ListUtils.isEmpty(list)) {
                    requestHandle.sendRequest(RequestTask.getUrl("user/findAllDomainList"), new HashMap<>());
                    break;
                }
                displayListHistoryOrg();
                displayUpOrDown();
                break;
            case R.id.del_account_btn:
                userAccount.setText("");
                break;
            case R.id.del_password_btn:
                userPassWord.setText("");
                break;
            case R.id.tv_registration:
                Intent registerIntent = new Intent(this, CertifyPersonInfoActivity.class);
                registerIntent.putExtra("pagerType", "regsiter");
                // Request codes 100 and 101 are matched in onActivityResult.
                ActivityUtils.startActivityForResult(this, registerIntent, 100);
                break;

            case R.id.tv_findpwd:
                Intent findPwdIntent = new Intent(this, FindPasswordActivity.class);
                findPwdIntent.putExtra("pagerType", "findpwd");
                ActivityUtils.startActivityForResult(this, findPwdIntent, 101);
                break;

            case R.id.tv_help:
                ActivityUtils.startActivity(this, LoginHelpActivity.class);
                break;
            case R.id.hotline:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // Dials the text shown in the hotline view. ACTION_CALL places the call directly
                // and needs the call permission.
                intent.setData(Uri.parse("tel:" + tel.getText()));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resulteCode, Intent intent) {
        super.onActivityResult(requestCode, resulteCode, intent);

        // Both request codes refill account and password the same way, but only on RESULT_OK with
        // a non-null intent.
        if (requestCode == 100) {

            if (resulteCode == RESULT_OK && intent != null) {
                String phone = intent.getStringExtra("phone");
                String password = intent.getStringExtra("password");
                userAccount.setText(phone);
                userPassWord.setText(password);
            }

        } else if (requestCode == 101) {

            if (resulteCode == RESULT_OK && intent != null) {
                String phone = intent.getStringExtra("phone");
                String password = intent.getStringExtra("password");
                userAccount.setText(phone);
                userPassWord.setText(password);
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either branch finishes the activity and ends the process with System.exit(0).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isReLogin) {
                ActivityUtils.finishActivity(this);
                System.exit(0);

            } else {
                ActivityUtils.finishActivity(this);
                System.exit(0);
            }
        }
        // Returns true for back, consuming it; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Created while the activity is being constructed, so messages run on that thread. Any message
     * only refreshes the organisation field, and returning false leaves no further handling
     * claimed.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            changeUserOrgTxt();
            return false;
        }
    });

    @Override
    public void onSuccess(Map<String, Object> res, String result) {
        // Contents are replaced in place so the adapter's reference stays valid. Since the list
        // was empty when the request was sent, displayListHistoryOrg then opens it if the parsed
        // result has entries.
        if (list == null) list = new ArrayList<>();
        list.clear();
        list.addAll(JsonUtils.parseToObjectList(result, HistoryOrgBean.class));
        adapter.notifyDataSetChanged();
        displayListHistoryOrg();
        displayUpOrDown();
    }
}
