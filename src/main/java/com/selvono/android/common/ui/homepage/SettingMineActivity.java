/*
 * Profile editing screen for the logged-in user. initViews finds the views and reads the
 * ActivityMineInfo extra; initData fills nickname, signature, sex and avatar from the stored user
 * and wires the watchers, the nickname filter and the title bar. The save button sends only the
 * nickname through CollectionLoader, with the reply going to nicknameCallback. The back key and
 * left title button compare the fields with the stored user and either finish or ask whether to
 * save. Avatar picking goes through SettingImagePicker and sex choice through a dialog, with
 * sexValue holding the chosen code.
 */
package com.selvono.android.common.ui.homepage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.common.utils.StringWidthUtil;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

public class SettingMineActivity extends BaseActivity implements View.OnClickListener {
    public View   frameView;
    public View   settingRow;
    public View   sexRow;
    public View   contentView;
    public ImageView line1View;
    public ImageView line2View;
    public ImageView headView;
    public ImageView sexImage;
    public EditText  introductionEdit;
    public EditText nicknameEdit;
    
    private TextView titleRightView;
    
    ProgressDialog progressDialog;
    
    public ImageView getPicView;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    UserDetail userDetail;
    /**
     * Nickname width score: character count plus countWideChars; saving requires at least 4.
     */
    int nicknameWeight;
    CollectionLoader  userService;
    
    /**
     * The dialog passes the tapped index (0 male, 1 female, 2 keep private) to
     * GenderSelectListener.
     */
    private String[] sexItems = {"男","女","保密"};

    public TextView sexView;
    public TextView numberView;
    @Override
    public int getLayoutId()
    {
        return R.layout.setting_mine;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        

        // initViews must come first because initData reads the views it assigns.
        initViews();
        initData();
    }

    EventBus  eventBus = EventBus.getDefault();
    ResultCallback<EntityWrapper> detailCallback = new NickNameUpdater(this);
    ResultCallback<EntityWrapper> nicknameCallback = new ProfileSaveCallback(this);
    Map<String, Object> params = new HashMap<String, Object>();
    ResultCallback<EntityWrapper> uploadCallback = new ProfileSaveSuccessCallback(this);

    /**
     * Sex code of the current choice: 0 private, 1 male, 2 female; initData overwrites this
     * default from the stored user.
     */
    int sexValue = 1;
    ResultCallback<EntityWrapper> avatarCallback = new AvatarUploadCallback(this);
    
    private void initViews() {
        Intent intent = getIntent();
        frameView = findViewById(R.id.framely);
        sexView= (TextView) findViewById(R.id.sex);
        sexRow=findViewById(R.id.ly2);
        contentView=findViewById(R.id.content);
        settingRow=findViewById(R.id.ly4);
        sexImage= (ImageView) findViewById(R.id.seximage);
        headView=(ImageView) findViewById(R.id.head_view);
        
        getPicView = (ImageView)findViewById(R.id.getpic);
        line1View=(ImageView) findViewById(R.id.bline1);
        line2View=(ImageView) findViewById(R.id.bline2);
        introductionEdit= (EditText) findViewById(R.id.Introduction);
        nicknameEdit= (EditText) findViewById(R.id.nikename);
        numberView=(TextView) findViewById(R.id.number);
        
        fromMineInfo = intent.getBooleanExtra("ActivityMineInfo", false);
        
        frameView.setOnClickListener(this);
        sexRow.setOnClickListener(this);

    }
    
    boolean fromMineInfo;
    private void initData() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = UIHelper.getManAvatarOptions();
        userService = AppContext.getInstance().getCollectionLoader();
        
        userDetail = AppContext.getInstance().getUserInfo().getCurrentUser();

        titleBar.setTitle(getString(R.string.my_info));
        titleBar.setRightText(this.getString(R.string.save));
        titleRightView = (TextView)findViewById(R.id.tv_titlebar_right);
        titleRightView.setTextColor(getResources().getColor(R.color.dynamic_type_btn_fontcolor));
        titleBar.setRightTextListener(this);
        
        titleBar.setLeftListener(this);
        introductionEdit.addTextChangedListener(new SignatureCounterWatcher(this));
        
        contentView.setOnTouchListener(new TouchHideKeyboardListener(this));
        introductionEdit.setOnFocusChangeListener(new SignatureFocusListener(this));
        
        // Limit 16, reporting through MaxLengthCallback; it is installed only after the stored
        // nickname is loaded.
        StringWidthUtil lengthFilter = new StringWidthUtil(16, new MaxLengthCallback(this));
        
        if (!StringUtils3.isEmpty(userDetail.getNickName())) {
            nicknameEdit.setText(userDetail.getNickName());
        }
        
        String nicknameStr = nicknameEdit.getText().toString();
        int length = nicknameEdit.length();
        // Example: if countWideChars returns 0 for "abc", the weight is 3 and saving is refused.
        nicknameWeight = StringWidthUtil.countWideChars(nicknameStr) + length;
        // Set after setText because TextView runs input filters on setText as well, so the stored
        // nickname loads without passing through the limit.
        nicknameEdit.setFilters(new InputFilter[]{lengthFilter});
        
        
        // Added after setText so loading the stored nickname does not trigger this watcher.
        nicknameEdit.addTextChangedListener(new NickNameWatcher(this));
        
        // 初始化数据
        
        if (!StringUtils3.isEmpty(userDetail.getSignature())) {
            introductionEdit.setText(userDetail.getSignature());
        }
        
        int sex = 0;
        
        // An empty or missing sex counts as 0; a non-numeric value makes Integer.valueOf throw.
        if (!StringUtils3.isEmpty(userDetail.getSex())) {
            sex = Integer.valueOf(userDetail.getSex().trim());
        }
        
        if (sex == 1) {
           
            sexView.setText("男");
            sexValue = 1;
            sexImage.setImageResource(R.drawable.icon_pop_boy);
        }
        else if (sex == 2) {
           
            sexImage.setImageResource(R.drawable.icon_pop_girl);
           
            sexView.setText("女");
            sexValue = 2;
        }
        else {
            // Any code other than 1 or 2 is treated as private and hides the icon.
            sexValue = 0;
            sexView.setText("保密");
            sexImage.setVisibility(View.GONE);
            
        }
     
        BitmapHelper.displayIcon(userDetail.getIcon(), headView);

    }

    /**
     * After hiding the soft keyboard, contentView takes focus so the edit fields lose it.
     */
    protected void hideKeyboard() {
        UIHelper.hideKeyboard(contentView);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
    }
  
    /**
     * Compares sex, trimmed signature and untrimmed nickname with the stored user; any difference
     * opens the save dialog, otherwise the screen finishes. Example: stored sex "2" with sexValue
     * 1 after choosing male opens the dialog.
     */
    protected void exitOrConfirmSave() {
        String signature = introductionEdit.getText().toString().trim();
        // A null stored signature becomes an empty string so the equals call below cannot fail and
        // an empty field counts as unchanged.
        if (userDetail.getSignature()== null) {
            userDetail.setSignature("");
        }
        
        String storedSex = userDetail.getSex();
        int sex = Integer.valueOf((StringUtils3.isEmpty(storedSex)? "0" : storedSex).trim());
        boolean hasChangeGender =  (sex != sexValue);
        // A null stored nickname never equals the field text, so that case always prompts.
        if (hasChangeGender || !userDetail.getSignature().equals(signature) || !nicknameEdit.getText().toString().equals(userDetail.getNickName())) {
            showSaveDialog();
        }
        else {
            finish();
        }
    }
    private void showSaveDialog() {
        
        
        // The positive button goes to NickNameConfirmListener, the other to ExitConfirmListener.
        UIHelper.showTwoButtonDialog(this, null, "是否保存更改内容", getString(R.string.ok), new NickNameConfirmListener(this),
                new ExitConfirmListener(this));

    }
 
    /**
     * 保存用户信息
     * @param detail
     */
    final void saveUserDetail(UserDetail detail) {
        AppContext.getInstance().getUserDetailStore().saveUserDetail(detail);
    }
    /**
     * 保存昵称
     */
    protected void saveNickname() {
                
        String nickname = nicknameEdit.getText().toString();
        // Sends the untrimmed text; success or failure is handled by nicknameCallback, not here.
        userService.updateNickname(this, nicknameCallback, nickname);
    }
    
    private void showSexDialog() {
        
        ArrayAdapter<String> sexDataAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item,sexItems);
       
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setTitle( "选择性别").setSingleChoiceItems(sexDataAdapter, -1, new GenderSelectListener(this));
        builder.create().show();
       
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
        super.onActivityResult(requestCode, resultCode, data);
        // Picked or captured photos are handled by SettingImagePicker.
        photoHandler.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeated back events are ignored; super is not called, and false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
           exitOrConfirmSave();
           
        }
        return false;
    }

    Uri photoUri;
    ImagePickerBase photoHandler = new SettingImagePicker(this, this);
    
    @Override
    public void onClick(View v) {
         if (v.getId() == R.id.tv_titlebar_right) {
            // Example: a weight of 3 shows the minimum-length alert, while 4 or more starts
            // saving.
            if (nicknameWeight < 4) {
                UIHelper.showAlertDialog(context, "提示", "昵称不得少于4个字符") ;
            }
            else {
                // Kept in a field so code outside this method can dismiss it once saving ends.
                progressDialog = UIHelper.showProgressDialog(this, "正在保存中请稍等...", false);
                saveNickname();
            }
          
       }
        else if(v.getId() == R.id.header_left) {
           
            exitOrConfirmSave();

        }
         else if(v.getId() == R.id.framely) {
             // The keyboard is hidden before the picker or sex dialog opens.
             hideKeyboard();
            photoHandler.showPicker();
         }
         else if (v.getId() == R.id.ly2) {
             hideKeyboard();
             showSexDialog();
         }
       
        
    }

}
