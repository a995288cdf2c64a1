/*
 * Shows the daily sign-in screen: the user's profile, an eight-step streak bar and a month
 * calendar that marks signed days. initViews requests the month's sign data from SignPresenter,
 * and loadSignData fills the header, streak steps and calendar from the reply. Signing in through
 * the button ends in loadSignRes, which on success locks the button and rebuilds the streak and
 * the calendar. The calendar fragment is recreated in fl_content each time from signinDatas, a
 * list of signed dates that only grows while the activity lives.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.ScoreRecordModel;
import com.cybevo.jinmicang.model.SignDataModel;
import com.cybevo.jinmicang.model.SignModel;
import com.cybevo.jinmicang.model.SignRankingModel;
import com.cybevo.jinmicang.presenter.SignPresenter;
import com.cybevo.jinmicang.presenter.contract.SignContract;
import com.cybevo.jinmicang.utils.DateUtils;
import com.cybevo.jinmicang.utils.SignDialog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.sign_in.MysigninView;
import com.cybevo.jinmicang.weight.sign_in.SigninBean;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.joybar.librarycalendar.data.CalendarDate;
import com.joybar.librarycalendar.fragment.CalendarViewFragment;
import com.joybar.librarycalendar.fragment.CalendarViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity<SignPresenter> implements CalendarViewPagerFragment.OnPageChangeListener, CalendarViewFragment.OnDateClickListener,CalendarViewFragment.OnDateCancelListener, SignContract.View {
    @BindView(R.id.sign_uphoto)
    ImageView uphotoIv;
    @BindView(R.id.sign_uname)
    TextView nameTv;
    @BindView(R.id.sign_level)
    TextView levelTv;
    @BindView(R.id.sign_score)
    TextView scoreTv;
    @BindView(R.id.sign_tip)
    TextView tipTv;
    @BindView(R.id.sign_btn)
    Button signBtn;
    @BindView(R.id.tv_date)
    TextView dateTv;
    /**
     * Found by id in initViews rather than bound, so it is null until that call.
     */
    MysigninView mysigninView;
    private CalendarViewPagerFragment calendarViewPagerFragment;
    //日期选择模式 false 为批量选择模式 true 为单选模式
    private boolean isChoiceModelSingle = false;
    private String curDate;
    private ArrayList<SigninBean> signinBen;
    /**
     * Signed dates as strings; initFragment and loadSignRes append to it, and each new calendar
     * fragment receives the whole list.
     */
    private ArrayList<String> signinDatas=new ArrayList<>();
    FragmentTransaction tx;
    FragmentManager fm;
    /**
     * Streak length from the server; loadSignRes draws the streak as this value plus one.
     */
    private int signPoi=0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sign;
    }

    @Override
    protected void createPresenter() {
        mPresenter=new SignPresenter();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        mysigninView = findViewById(R.id.sign_view);

        // The label appends 月, while the request below sends year-month without it.
        curDate=DateUtils.getYear()+"-"+DateUtils.getMonth()+"月";
        dateTv.setText(curDate);
        // Draws an empty streak so the bar has steps before the server answers.
        initData(0);
        mPresenter.getSignData(DateUtils.getYear()+"-"+DateUtils.getMonth());
    }

    /**
     * Builds eight steps from a streak length. Below one, every step is marked -1. Otherwise steps
     * 1 to 7 are marked 1 while their number is within days and -1 past it, and the eighth step,
     * labelled 7天+, is marked 1 only from eight days on. With days 3, steps 1 to 3 are marked 1
     * and the rest -1.
     */
    private void initData(int days){
        signinBen=new ArrayList<>();
        if(days<1){
            signinBen.add(new SigninBean(-1, 1, "1天"));
            signinBen.add(new SigninBean(-1, 2, "2天"));
            signinBen.add(new SigninBean(-1, 3, "3天"));
            signinBen.add(new SigninBean(-1, 4, "4天"));
            signinBen.add(new SigninBean(-1, 5, "5天"));
            signinBen.add(new SigninBean(-1, 6, "6天"));
            signinBen.add(new SigninBean(-1, 7, "7天"));
            signinBen.add(new SigninBean(-1, 7, "7天+"));
            mysigninView.setStepNum(signinBen);
        }else {
            for(int i=0;i<8;i++){
                // The eighth step passes i, which is 7, as its number, matching the 7 used in the
                // empty branch.
                if(i>6){
                    if(i+1>days) {
                        signinBen.add(new SigninBean(-1, i, i + "天+"));
                    }else {
                        signinBen.add(new SigninBean(1, i, i + "天+"));
                    }
                }else {
                    if(i+1>days) {
                        signinBen.add(new SigninBean(-1, i + 1, i + 1 + "天"));
                    }else {
                        signinBen.add(new SigninBean(1, i + 1, i + 1 + "天"));
                    }
                }
            }
            mysigninView.setStepNum(signinBen);
        }
    }

    /**
     * 加载日历
     */
    private void initFragment(List<Long> time) {
        //初始化日历数据
        fm = getSupportFragmentManager();
        tx = fm.beginTransaction();
        String st;
        // Each millisecond timestamp is formatted as year-month-day without zero padding and
        // appended, so repeated calls keep earlier dates.
        for(int i=0;i<time.size();i++){
            st=DateUtils.timeStamp2Date(time.get(i),"yyyy-M-d");
            signinDatas.add(st);
        }
        calendarViewPagerFragment =
                CalendarViewPagerFragment.newInstance(
                        isChoiceModelSingle,
                        signinDatas);
        // Replace leaves a single calendar in fl_content; commit is asynchronous, so the fragment
        // appears on a later frame.
        tx.replace(R.id.fl_content, calendarViewPagerFragment);
        tx.commit();
    }
    @OnClick({R.id.back,R.id.bt_pre, R.id.bt_next,R.id.sign_btn,R.id.sign_score_record})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.bt_pre:
                // The calendar exists only after a data callback has run initFragment, so the
                // month buttons do nothing before then.
                if (calendarViewPagerFragment != null) {
                    calendarViewPagerFragment.preMonth();
                }
                break;
            case R.id.bt_next:
                if (calendarViewPagerFragment != null) {
                    calendarViewPagerFragment.nextMonth();
                }
                break;
            case R.id.sign_btn:
                mPresenter.doSign();
                break;
            case R.id.sign_score_record:
                startActivity(new Intent(this,ScoreRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateCancel(CalendarDate calendarDate) {

    }

    //选择日期·回调
    @Override
    public void onDateClick(CalendarDate calendarDate) {
        int year = calendarDate.getSolar().solarYear;
        int month = calendarDate.getSolar().solarMonth;
        int day = calendarDate.getSolar().solarDay;

    }

    //跳转指定日期·回调
    @Override
    public void onPageChange(int year, int month) {
        // Pads single-digit months, so month 3 of year y shows as y-03月.
        if (month<10){
            dateTv.setText(year+"-0"+month+"月");
        }else {
            dateTv.setText(year+"-"+month+"月");
        }
    }

    @Override
    public void loadSignRes(JsonObject json) {
        int code=json.get("code").getAsInt();
        String msg=json.get("msg").getAsString();
        // Code 1 takes the success branch; any other code only shows msg as a toast.
        if(1==code){
            SignDialog.getInstance(this).showAtCenter(msg);
            signBtn.setEnabled(false);
            signBtn.setText("已签到");
            tipTv.setText(msg);

            // Redraws the streak one step longer to count today's sign-in.
            initData(signPoi+1);

            fm = getSupportFragmentManager();
            tx = fm.beginTransaction();
            // Today's date joins the shared list, and the calendar is rebuilt so that it marks the
            // new day.
            signinDatas.add(DateUtils.getYear()+"-"+DateUtils.getMonth()+"-"+DateUtils.getDay());
            calendarViewPagerFragment =
                    CalendarViewPagerFragment.newInstance(
                            isChoiceModelSingle,signinDatas);
            tx.replace(R.id.fl_content, calendarViewPagerFragment);
            tx.commit();

        }else {
            ToastUtil.getInstance().showToast(msg);
        }
    }

    @Override
    public void loadSignData(SignModel signModel) {
        if(signModel!=null) {
            if (signModel.getData().getUserinfo()!=null) {
                Glide.with(this).load(signModel.getData().getUserinfo().getAvatar()).into(uphotoIv);
                nameTv.setText(signModel.getData().getUserinfo().getNickname());
                levelTv.setText("Lv" + signModel.getData().getUserinfo().getLevel());
                scoreTv.setText("积分：" + signModel.getData().getUserinfo().getScore());
            }
            // The streak length is stored before drawing, so a later loadSignRes can extend it.
            signPoi=signModel.getData().getSuccessions();
            tipTv.setText("积分：" + signModel.getData().getUser_score());
            tipTv.setText("已经连续签到"+signPoi+"天，继续可获得"+signModel.getData().getScore()+"积分");

            initData(signPoi);

            // A non-null signin entry is treated as already signed today, so the button is locked.
            if(signModel.getData().getSignin()!=null) {
                signBtn.setText("已签到");
                signBtn.setEnabled(false);
            }
            List<Long> time=new ArrayList<>();
            for(int i=0;i<signModel.getData().getList().size();i++){
                // Server times are multiplied by 1000 into milliseconds; the long literal keeps
                // the product in long arithmetic.
                time.add(signModel.getData().getList().get(i).getCreatetime()*1000L);
            }
            initFragment(time);
        }
    }

    @Override
    public void loadSignDataByMonth(SignDataModel signDataModel) {
        List<Long> time=new ArrayList<>();
        for(int i=0;i<signDataModel.getData().size();i++){
            // Same seconds-to-milliseconds step as loadSignData; the dates are appended to
            // signinDatas before the calendar is rebuilt.
            time.add(signDataModel.getData().get(i)*1000L);
        }
        initFragment(time);
    }

    @Override
    public void loadScoreRecord(ScoreRecordModel scoreRecordModel) {

    }

    @Override
    public void loadSignRanking(SignRankingModel signRankingModel) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog held by the SignDialog instance obtained for this activity, so it
        // does not outlive the screen.
        SignDialog.getInstance(this).destoryDialog();
    }
}
