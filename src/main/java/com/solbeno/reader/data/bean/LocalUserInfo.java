/*
 * Keeps one process-wide user profile that mirrors its values in the LocalUserInfo preference
 * store. The instance is built lazily from stored values. Each overridden setter updates the field
 * and writes it through, so the next launch reloads what was last set. login, saveUserInfo and
 * logout all change the profile through these setters. saveUserInfo also posts a Flag event on the
 * default EventBus. logout also clears the auto-buy table and reports the sign-off.
 */
package com.solbeno.reader.data.bean;

import com.solbeno.reader.data.bean.remote.Member;
import com.solbeno.reader.data.bean.remote.login.UserInfo;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class LocalUserInfo extends UserInfo {
    private static final String NAME = "LocalUserInfo";  //用户信息本地保存
    private String phone;
    private String password;
    private static LocalUserInfo instance;

    /**
     * Double-checked locking builds the instance only once. Missing keys fall back to null
     * strings, zero coins, flowers and end time, gender -1, WAY_NO and Member.member_no. This is
     * the same "logged out" state logout writes back.
     */
    public static LocalUserInfo userInfo() {  //判断静态用户信息是否为空
        if (instance == null) {
            synchronized (LocalUserInfo.class) {
                if (instance == null) {
                    // Phone and password belong to this subclass; the other ten values go to the
                    // UserInfo constructor.
                    instance = new LocalUserInfo(  //调用构造函数
                            PrefsUtils.getString(NAME, "nickId", null),
                            PrefsUtils.getFloat(NAME, "buyCoin", 0),
                            PrefsUtils.getFloat(NAME, "readCoin", 0),
                            PrefsUtils.getInt(NAME, "flower", 0),
                            PrefsUtils.getString(NAME, "nickName", null),
                            PrefsUtils.getString(NAME, "imageUrl", null),
                            PrefsUtils.getInt(NAME, "gender", -1),
                            PrefsUtils.getInt(NAME, "loginWay", WAY_NO),
                            PrefsUtils.getString(NAME, "member", Member.member_no),
                            PrefsUtils.getLong(NAME, "memberEndTime", 0),
                            PrefsUtils.getString(NAME, "phone", null),
                            PrefsUtils.getString(NAME, "password", null));
                }
            }
        }
        return instance;

    }

    /**
     * 登录的方法
     *
     * @param loginWay 登录的方式
     */
    public static synchronized void login(String phone, String password, String nickId, int loginWay) {
        //有关登录的信息保存
        userInfo().setPhone(phone);
        // Only phone, password, nickId and loginWay are set here, each persisted by its setter.
        // The analytics call below reads the phone just written, not the previous one.
        userInfo().setPassword(password);
        userInfo().setNickId(nickId);
        userInfo().setLoginWay(loginWay);
        //上传登录的信息
        AnalyticsUtils.signInProfile(userInfo().getPhone());

    }

    /*
       把数据保存到本地
     */
    public static synchronized void saveUserInfo(UserInfo userInfo) {
        // The parameter named userInfo does not hide the method: a call with parentheses always
        // resolves to the static userInfo(), so each line copies from the argument into the
        // singleton. Phone and password are not in UserInfo and keep their current values.
        userInfo().setNickId(userInfo.getNickId());
        userInfo().setBuyCoin(userInfo.getBuyCoin());
        userInfo().setReadCoin(userInfo.getReadCoin());
        userInfo().setFlower(userInfo.getFlower());
        userInfo().setNickName(userInfo.getNickName());
        userInfo().setImageUrl(userInfo.getImageUrl());
        userInfo().setGender(userInfo.getGender());
        userInfo().setLoginWay(userInfo.getLoginWay());


        // The Flag event is posted only after every field is written, so subscribers that read
        // userInfo() see the complete new profile.
        userInfo().setMember(userInfo.getMember());
        userInfo().setMemberEndTime(userInfo.getMemberEndTime());
        //发送通知  跟新我的界面
        EventBus.getDefault().post(new Flag());
    }

    /*
    退出登录的方法
     */
    public static synchronized void logout() {
        //取出电话号码
        String phone = userInfo().getPhone();

        //保存数据到本地
        userInfo().setPhone(null);
        // The phone was read into a local before setPhone(null) so the sign-off report below still
        // gets the old number. Coins, flower, login way, member and end time are reset to the same
        // defaults userInfo() uses for an empty store. Gender is not touched.
        userInfo().setPassword(null);
        userInfo().setNickId(null);
        userInfo().setBuyCoin(0);
        userInfo().setReadCoin(0);
        userInfo().setFlower(0);
        userInfo().setNickName(null);
        userInfo().setImageUrl(null);
        userInfo().setLoginWay(WAY_NO);
        userInfo().setMember(Member.member_no);
        // After the profile reset, all rows of the auto-buy table are deleted through the shared
        // DAO session.
        userInfo().setMemberEndTime(0);
        //清除自动购买的数据保存
        LocalDataManager.getInstance().daoSession.getAutoBuyDao()
                .deleteAll();
        //上传数据
        AnalyticsUtils.signOffProfile(phone);
    }

    /**
     * Private, so the only instance is the one userInfo() creates.
     */
    private LocalUserInfo(String nickId, float buyCoin, float readCoin, int flower, String nickName, String imageUrl, int gender, int loginWay, String member, long memberEndTime,
                          String phone, String password) {
        super(nickId, buyCoin, readCoin, flower, nickName, imageUrl, gender, loginWay,
                member, memberEndTime);
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Every setter below follows this pattern: update the field, then store it under the same key
     * userInfo() reads.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        PrefsUtils.putString(NAME, "phone", phone);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        PrefsUtils.putString(NAME, "password", password);
    }


    @Override
    public void setLoginWay(int loginWay) {
        super.setLoginWay(loginWay);
        PrefsUtils.putInt(NAME, "loginWay", loginWay);
    }

    @Override
    public void setNickId(String nickId) {
        super.setNickId(nickId);
        PrefsUtils.putString(NAME, "nickId", nickId);
    }

    @Override
    public void setBuyCoin(float buyCoin) {
        super.setBuyCoin(buyCoin);
        PrefsUtils.putFloat(NAME, "buyCoin", buyCoin);
    }

    @Override
    public void setReadCoin(float readCoin) {
        super.setReadCoin(readCoin);
        PrefsUtils.putFloat(NAME, "readCoin", readCoin);
    }

    @Override
    public void setFlower(int flower) {
        super.setFlower(flower);
        PrefsUtils.putInt(NAME, "flower", flower);
    }

    @Override
    public void setNickName(String nickName) {
        super.setNickName(nickName);
        PrefsUtils.putString(NAME, "nickName", nickName);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        super.setImageUrl(imageUrl);
        PrefsUtils.putString(NAME, "imageUrl", imageUrl);
    }

    @Override
    public void setGender(int gender) {
        super.setGender(gender);
        PrefsUtils.putInt(NAME, "gender", gender);
    }

    @Override
    public void setMember(String member) {
        super.setMember(member);
        PrefsUtils.putString(NAME, "member", member);
    }

    @Override
    public void setMemberEndTime(long memberEndTime) {
        super.setMemberEndTime(memberEndTime);
        PrefsUtils.putLong(NAME, "memberEndTime", memberEndTime);
    }


}
