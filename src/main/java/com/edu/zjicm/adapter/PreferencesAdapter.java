/*
 * Keeps the logged-in user's profile, role flags, app settings and a favorites list in the app's
 * default SharedPreferences, with one getter and one setter per key. Getters read straight from
 * storage with a fixed default, and every setter puts its value through one shared editor and
 * commits at once. Favorites are kept as one string of ids, each followed by a comma, and a copy
 * of it in memory is used by the add, check and remove methods. loginUser and logoutUser write or
 * clear several keys together through the single-key setters.
 */
package com.edu.zjicm.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.edu.zjicm.entity.User;

public class PreferencesAdapter {
    /**
     * Backing store for every getter; values written by setters are visible here right after their
     * commit.
     */
    private SharedPreferences prefs;
    /**
     * One editor made in the constructor and reused by every setter; each setter puts one value
     * and calls commit, so no change waits for a later call.
     */
    private SharedPreferences.Editor edit;

    // User account information.
    private static final String USER_ID = "id";

    private static final String USER_NAME = "name"; // 姓名
    private static final String USER_PASSWORD = "password"; // 密码
    private static final String LOAD_STATUS = "statues"; // 登陆标志
    private static final String USER_TYPE = "usertype"; // 用户等级(学生，班主任，管理员)
    private static final String USER_TYPE_STR = "usertypestr"; // 用户等级(学生，班主任，管理员)
    private static final String USER_COLLEGE = "college";
    private static final String USER_ACCOUNT = "account"; // 登陆账号
    private static final String FAVORITE_ICON = "favorite"; // 收藏
    private static final String DEVICE_ID = "deviceId";
    private static final String CONTACT_NUMBER = "contactnumber";// 安全号码
    private static final String FIRST_RUN = "firstRun"; // 首次运行
    private static final String USER_TELEPHONE = "telephone"; // 电话号码
    private static final String GOOGS_MANAGER = "goodsManager"; // 货品管理
    private static final String IS_MEETING_MANAGER = "meetingManager"; // 会议管理
    // 保存密码
    private static final String SAVE_PASSWORD = "savepassword";
    private static final String IS_GIVE_LESSONS = "isGiveLessons";
    private static final String LAST_VERSION = "lastVersion"; // 上一版本
    private static final String GENDER = "gender"; // 性别代码
    private static final String GENDER_STR = "genderstr"; // 性别
    private static final String AUTO_UPDATE = "autoupdate";
    private static final String LAST_UPDATE = "lastUpdate";
    private static final String MENU_ITEM = "menuitem";
    private static final String USER_ORGNAME = "department";
    private static final String USER_ORGCODE = "orgCode";
    private static final String USER_CARD = "userCard"; // 身份证

    /**
     * In-memory copy of the favorites string, for example "3,12," after adding 3 and then 12;
     * isFavorited and remvoeFavoriteId work on this copy, not on storage.
     */
    private String mFavoriteIds = "";

    /**
     *
     * Constructor.
     *
     * @param context
     *            create a SharedPreferences
     */
    public PreferencesAdapter(Context context) {
        // The default preferences file belongs to the app, so two adapters built from any context
        // of the same app share the same values.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        // Loads the favorites copy once here; later writes made by another adapter reach this copy
        // only through getFavoriteIcon.
        mFavoriteIds = prefs.getString(FAVORITE_ICON, "");
    }

    /**
     *
     * Add favorite icon id.
     *
     * @param id
     */
    public synchronized void addFavoriteIcon(int id) {
        // Appends without checking for duplicates: "3,12," plus 3 gives "3,12,3,".
        mFavoriteIds += Integer.valueOf(id).toString() + ",";
        setFavoriteIcon(mFavoriteIds);
    }

    /**
     *
     * @Title: getGender
     * @return gender.
     */
    public synchronized String getGender() {
        return prefs.getString(GENDER, "");

    }

    /**
     *
     * @Title: setGender
     * @param gender
     */
    public synchronized void setGender(String gender) {
        edit.putString(GENDER, gender);
        edit.commit();

    }

    /**
     *
     * @Title: getGenderStr
     * @return
     */
    public synchronized String getGenderStr() {
        return prefs.getString(GENDER_STR, "");

    }

    /**
     *
     * @Title: setGenderStr
     * @param genderStr
     */
    public synchronized void setGenderStr(String genderStr) {
        edit.putString(GENDER_STR, genderStr);
        edit.commit();

    }

    /**
     *
     * @Title: getTelephone
     * @return
     */
    public synchronized String getTelephone() {
        return prefs.getString(USER_TELEPHONE, "");

    }

    /**
     *
     * @Title: setTelephone
     * @param telephone
     */
    public synchronized void setTelephone(String telephone) {
        edit.putString(USER_TELEPHONE, telephone);
        edit.commit();

    }

    /**
     * If has access auto update.
     *
     * @return If has access.
     */
    public synchronized boolean getAutoUpdate() {
        return prefs.getBoolean(AUTO_UPDATE, false);
    }

    public synchronized String getCollege() {
        return prefs.getString(USER_COLLEGE, "");
    }

    /**
     *
     * Get safe contact number.
     *
     * @return
     */
    public synchronized int getContactNumber() {
        // Returns 0 when no number has been saved.
        return prefs.getInt(CONTACT_NUMBER, 0);
    }

    /**
     *
     * @Title: getDeviceId
     * @return
     */
    public synchronized String getDeviceId() {
        return prefs.getString(DEVICE_ID, "");
    }

    /**
     * Get favorite icon id.
     *
     * @return
     */
    public synchronized String getFavoriteIcon() {
        // Refreshes the in-memory copy from storage, so a value written directly with
        // setFavoriteIcon becomes visible to isFavorited only after this call.
        mFavoriteIds = prefs.getString(FAVORITE_ICON, "");
        return mFavoriteIds;
    }

    /**
     *
     * Get whether is first run.
     *
     * @return
     */
    public synchronized boolean getFirstRun() {
        // Defaults to true, so a fresh install reads as a first run until setFirstRun(false) is
        // committed.
        return prefs.getBoolean(FIRST_RUN, true);
    }

    /**
     *
     * @Title: getGoodsManager
     * @return
     */
    public synchronized boolean getGoodsManager() {
        return prefs.getBoolean(GOOGS_MANAGER, false);

    }

    /**
     *
     * @Title: getIsGiveLessons
     * @return
     */
    public synchronized boolean getIsGiveLessons() {
        // Defaults to true when nothing has been saved, unlike the other role flags, which default
        // to false.
        return prefs.getBoolean(IS_GIVE_LESSONS, true);

    }

    public synchronized String getLastUpdate() {
        return prefs.getString(LAST_UPDATE, "");
    }

    /**
     *
     * Get last version code.
     *
     * @return
     */
    public synchronized int getLastVersion() {
        // Returns 0 when no version has been saved.
        return prefs.getInt(LAST_VERSION, 0);
    }

    public synchronized String getDepartment() {
        return prefs.getString(USER_ORGNAME, "");
    }

    public synchronized void setDepartment(String orgName) {
        edit.putString(USER_ORGNAME, orgName);
        edit.commit();

    }

    public synchronized String getOrgCode() {
        return prefs.getString(USER_ORGCODE, "");
    }

    public synchronized void setOrgCode(String orgCode) {
        edit.putString(USER_ORGCODE, orgCode);
        edit.commit();

    }

    public synchronized boolean getLoadStatues() {
        return prefs.getBoolean(LOAD_STATUS, false);
    }

    /**
     *
     * Get user account.
     *
     * @return
     */
    public synchronized String getLoginAccout() {
        return prefs.getString(USER_ACCOUNT, "");
    }

    /**
     *
     * @Title: getMeetingManager
     * @return
     */
    public synchronized boolean getMeetingManager() {
        return prefs.getBoolean(IS_MEETING_MANAGER, false);

    }

    /**
     *
     * @Title: getMenu
     * @return
     */
    public String getMenu() {
        return prefs.getString(MENU_ITEM, "");
    }

    /**
     *
     * Get Is Save Password.
     *
     * @return
     */
    public synchronized boolean getSavePassword() {
        return prefs.getBoolean(SAVE_PASSWORD, false);
    }

    /**
     *
     * Get user id.
     *
     * @return
     */
    public synchronized String getUserId() {
        return prefs.getString(USER_ID, "");
    }

    /**
     *
     * Get user name.
     *
     * @return
     */
    public synchronized String getUserName() {
        return prefs.getString(USER_NAME, "");
    }

    /**
     *
     * Get user password.
     *
     * @return
     */
    public synchronized String getUserPass() {
        return prefs.getString(USER_PASSWORD, "");
    }

    /**
     *
     * Get user type.
     *
     * @return
     */
    public synchronized String getUserType() {
        // The "0" default applies only while the key is missing; after logoutUser it holds an
        // empty string, so this returns "".
        return prefs.getString(USER_TYPE, "0");
    }

    /**
     *
     * @Title: getUserTypeStr
     * @return
     */
    public synchronized String getUserTypeStr() {
        return prefs.getString(USER_TYPE_STR, "0");
    }

    /**
     *
     * Is favorited.
     *
     * @param id
     * @return
     */
    public synchronized boolean isFavorited(int id) {
        // With favorites "3,12," the check becomes ",3,12,,".contains(",12,"), which is true,
        // while id 2 builds ",2," and is not found.
        StringBuilder builder = new StringBuilder();
        builder.append(",").append(Integer.valueOf(id).toString()).append(",");
        // commas on both sides match whole ids only, so 1 is not found in 11
        return ("," + mFavoriteIds + ",").contains(builder.toString());
    }

    /**
     *
     * Login.
     *
     * @param user
     */
    public synchronized void loginUser(User user) {
        // Writes only the name and type taken from user; the load flag, account, id and password
        // are left as they were.
        setUserName(user.getXm());
        setUserType(user.getType());
    }

    public synchronized void logoutUser() {
        // Each step commits on its own, so the password check below sees the saved-password flag
        // as stored.
        setLoadStatues(false);
        setUserType("");
        // The password is cleared only when the saved-password flag is false; the login account is
        // kept either way.
        if (!getSavePassword()) {
            setUserPass("");
        }
    }

    /**
     *
     * Remove favorite icon id.
     *
     * @param id
     */
    public synchronized void remvoeFavoriteId(int id) {

        // Example: removing 12 from "3,12," gives ids ",3,12,", which contains ",12,"; replacing
        // it with "," gives ",3," and substring(1) leaves "3,".
        String favorite = "," + Integer.toString(id);
        String params = favorite + ",";
        // a leading comma matches whole ids only, so removing 1 leaves 11 and 21 alone
        String ids = "," + mFavoriteIds;

        if (ids.contains(params)) {
            mFavoriteIds = ids.replace(params, ",").substring(1);
        } else if (ids.endsWith(favorite)) {
            mFavoriteIds = ids.substring(1, ids.length() - favorite.length());
        }

        // Written back even when the id was not found, in which case the stored string is left
        // unchanged.
        setFavoriteIcon(mFavoriteIds);
    }

    public synchronized void setCollege(String college) {
        edit.putString(USER_COLLEGE, college);
        edit.commit();
    }

    /**
     *
     * Set contactNumber.
     *
     * @param contactNumber
     */
    public synchronized void setContactNumber(int contactNumber) {
        edit.putInt(CONTACT_NUMBER, contactNumber);
        edit.commit();
    }

    /**
     *
     * @Title: setDeviceId
     * @param deviceId
     */
    public synchronized void setDeviceId(String deviceId) {
        edit.putString(DEVICE_ID, deviceId);
        edit.commit();

    }

    /**
     *
     * Set favorite.
     *
     * @param favorite
     */
    public synchronized void setFavoriteIcon(String favorite) {
        // Stores the string exactly as given and does not update mFavoriteIds; addFavoriteIcon and
        // remvoeFavoriteId pass in the copy they just changed.
        edit.putString(FAVORITE_ICON, favorite);
        edit.commit();
    }

    /**
     *
     * Set whether is first run the app.
     *
     * @param isFirstRun
     */
    public synchronized void setFirstRun(boolean isFirstRun) {
        edit.putBoolean(FIRST_RUN, isFirstRun);
        edit.commit();
    }

    /**
     *
     * Set goodsManager.
     *
     * @param goodsManager
     */
    public synchronized void setGoodsManager(boolean goodsManager) {
        edit.putBoolean(GOOGS_MANAGER, goodsManager);
        edit.commit();
    }

    /**
     *
     * Set autoUpdate.
     *
     * @param autoUpdate
     */
    public synchronized void setAutoUpdate(boolean autoUpdate) {
        edit.putBoolean(AUTO_UPDATE, autoUpdate);
        edit.commit();
    }

    /**
     *
     * @Title: setIsGiveLessons
     * @param isGiveLessons
     */
    public synchronized void setIsGiveLessons(boolean isGiveLessons) {
        edit.putBoolean(IS_GIVE_LESSONS, isGiveLessons);
        edit.commit();

    }

    public synchronized void setLastUpdate(String lastUpdate) {
        edit.putString(LAST_UPDATE, lastUpdate);
        edit.commit();
    }

    public synchronized void setLastVersion(int lastVersion) {
        edit.putInt(LAST_VERSION, lastVersion);
        edit.commit();
    }

    /**
     * Stored under the key "statues"; logoutUser resets it to false.
     */
    public synchronized void setLoadStatues(boolean isOnLine) {
        edit.putBoolean(LOAD_STATUS, isOnLine);
        edit.commit();
    }

    public synchronized void setLoginAccout(String loginAccout) {
        edit.putString(USER_ACCOUNT, loginAccout);
        edit.commit();
    }

    /**
     *
     * @Title: setMeetingManager
     * @param meetingManager
     */
    public synchronized void setMeetingManager(boolean meetingManager) {
        edit.putBoolean(IS_MEETING_MANAGER, meetingManager);
        edit.commit();

    }

    /**
     *
     * @Title: setMenu
     * @param menuItem
     */
    public void setMenu(String menuItem) {
        edit.putString(MENU_ITEM, menuItem);
        edit.commit();
    }

    public void setSavePassword(boolean savePassword) {
        edit.putBoolean(SAVE_PASSWORD, savePassword);
        edit.commit();

    }

    /**
     *
     * Set user id.
     *
     * @param userId
     */
    public void setUserId(String userId) {
        edit.putString(USER_ID, userId);
        edit.commit();

    }

    /**
     *
     * Set user name.
     *
     * @param userName
     */
    public void setUserName(String userName) {
        edit.putString(USER_NAME, userName);
        edit.commit();
    }

    /**
     *
     * Set user password.
     *
     * @param password
     */
    public void setUserPass(String password) {
        edit.putString(USER_PASSWORD, password);
        edit.commit();
    }

    public void setUserType(String userType) {
        edit.putString(USER_TYPE, userType);
        edit.commit();
    }

    /**
     *
     * @Title: setUserTypeStr
     * @param userTypeStr
     */
    public void setUserTypeStr(String userTypeStr) {
        edit.putString(USER_TYPE_STR, userTypeStr);
        edit.commit();
    }

}
