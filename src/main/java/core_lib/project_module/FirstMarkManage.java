/*
 * Holds one-time UI flags (first launch, guides shown, first visits to several screens) that are
 * not tied to any user. Each flag is persisted under its own key through
 * GlobalDataCacheForDiskTools. The enum constructor reads every key once, and a missing value
 * falls back to a default: true for the "first" flags, false for isShownAppUseGuide and
 * isCompleteShowMainActivityUseGuide. Each setter updates the field and serializes it at once
 * under the same key, so getters read only memory after construction. Each setter's key string
 * must match the string the constructor reads, or stored values will not be found on the next
 * start.
 */
package core_lib.project_module;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;

/**
 * 缓存标记首次操作（这里目前进行的是不区分用户的操作）
 */
public enum FirstMarkManage {
    getInstance;
    private Boolean isFirstStartApp;//是否第一次启动APP
    private Boolean isShownAppUseGuide;//是否已经显示过了APP的使用介绍

    private Boolean isFirstCreateTribe;//是否是第一次创建部族
    private Boolean isFirstShowTribeHomepage;//是否是第一次显示部族首页
    private Boolean isFirstShowTribeOption;//是否是第一次显示选项
    private Boolean isCompleteShowMainActivityUseGuide;//首页的整个引导流程是否完成
    private Boolean isFirstShowTaskList;//是否是第一次显示任务列表


    private Boolean isFirstShowEditUserInfo;//是否是第一次显示编辑用户个人信息
    private Boolean isFirstShowUserHomepage;//是否是第一次显示用户个人首页
    private Boolean isFirstShowTribeManage;//是否是第一次显示部族管理
    private Boolean isFitstShowTeamMemberList;//是否是第一次显示组队成员推荐界面

    /**
     * Runs once, on first access to getInstance, so all disk reads happen then. The fields are
     * Boolean rather than boolean so a missing key comes back as null and can be given a default.
     */
    private FirstMarkManage(){
        isFirstStartApp = (Boolean)GlobalDataCacheForDiskTools.DeserializeObject("isFirstStartApp");
        // With no stored value, the app counts as started for the first time.
        if(isFirstStartApp == null) isFirstStartApp = true;

        isShownAppUseGuide = (Boolean)GlobalDataCacheForDiskTools.DeserializeObject("isShownAppUseGuide");
        // With no stored value, the guide counts as not yet shown.
        if(isShownAppUseGuide == null) isShownAppUseGuide = false;

        isFirstCreateTribe = (Boolean) GlobalDataCacheForDiskTools.DeserializeObject("isFirstCreateTribe");
        if(isFirstCreateTribe == null) isFirstCreateTribe = true;

        isFirstShowTribeHomepage = (Boolean) GlobalDataCacheForDiskTools.DeserializeObject("isFirstShowTribeHomepage");
        if(isFirstShowTribeHomepage == null) isFirstShowTribeHomepage = true;

        isFirstShowTribeOption = (Boolean)GlobalDataCacheForDiskTools.DeserializeObject("isFirstShowTribeOption");
        if (isFirstShowTribeOption == null) isFirstShowTribeOption = true;

        isCompleteShowMainActivityUseGuide = (Boolean) GlobalDataCacheForDiskTools.DeserializeObject("isCompleteShowMainActivityUseGuide");
        // Defaults to false like isShownAppUseGuide, unlike the "first" flags, which default to
        // true.
        if(isCompleteShowMainActivityUseGuide == null) isCompleteShowMainActivityUseGuide = false;

        isFirstShowTaskList = (Boolean) GlobalDataCacheForDiskTools.DeserializeObject("isFirstShowTaskList");
        if(isFirstShowTaskList == null) isFirstShowTaskList = true;

        isFirstShowEditUserInfo = (Boolean)GlobalDataCacheForDiskTools.DeserializeObject("isFirstShowEditUserInfo");
        if (isFirstShowEditUserInfo == null) isFirstShowEditUserInfo = true;

        isFirstShowUserHomepage = (Boolean)GlobalDataCacheForDiskTools.DeserializeObject("isFirstShowUserHomepage");
        if (isFirstShowUserHomepage == null) isFirstShowUserHomepage = true;

        isFirstShowTribeManage = (Boolean)GlobalDataCacheForDiskTools.DeserializeObject("isFirstShowTribeManage");
        if (isFirstShowTribeManage == null) isFirstShowTribeManage = true;

        isFitstShowTeamMemberList = (Boolean)GlobalDataCacheForDiskTools.DeserializeObject("isFitstShowTeamMemberList");
        // The key string is exactly the field name isFitstShowTeamMemberList, and
        // setIsFirstShowTeamMemberList writes the same string.
        if (isFitstShowTeamMemberList == null) isFitstShowTeamMemberList = true;

    }

    /**
     * 是否第一次启动APP
     */
    public boolean isFirstStartApp(){
        // Unboxes the Boolean field. The constructor never leaves it null.
        return isFirstStartApp;
    }

    /**
     * 设置是否第一次启动APP
     */
    public void setFirstStartApp(boolean isFirstStartApp) {
        this.isFirstStartApp = isFirstStartApp;
        // Written straight away, so the value is on disk before the next process start.
        GlobalDataCacheForDiskTools.SerializeObject("isFirstStartApp",isFirstStartApp);
    }

    /**
     * 获取用户是否已经显示过App使用介绍界面
     */
    public boolean isShownAppUseGuide(){
        return isShownAppUseGuide;
    }

    /**
     * 设置用户是否已经显示过App使用介绍界面
     */
    public void setShownAppUseGuide(boolean isShownAppUseGuide){
        this.isShownAppUseGuide = isShownAppUseGuide;
        GlobalDataCacheForDiskTools.SerializeObject("isShownAppUseGuide",isShownAppUseGuide);
    }

    /**
     * 是否第一次创建部族
     */
    public boolean isFirstCreateTribe() {
        return isFirstCreateTribe;
    }

    /**
     * 设置第一次创建部族。false：不是第一次
     */
    public void setFirstCreateTribe(boolean isFirstCreateTribe) {
        this.isFirstCreateTribe = isFirstCreateTribe;
        // Passing false after the first creation makes later isFirstCreateTribe calls return
        // false, including after a restart.
        GlobalDataCacheForDiskTools.SerializeObject("isFirstCreateTribe",isFirstCreateTribe);
    }

    public boolean isFirstShownTribeHomepage() {
        return isFirstShowTribeHomepage;
    }

    /**
     * The boolean getter isFirstShownTribeHomepage unboxes this field, so null must not be passed
     * here. The same holds for the other setters that take a Boolean, except the
     * isCompleteShowMainActivityUseGuide pair.
     */
    public void setFirstShowTribeHomepage(Boolean firstShowTribeHomepage) {
        isFirstShowTribeHomepage = firstShowTribeHomepage;
        GlobalDataCacheForDiskTools.SerializeObject("isFirstShowTribeHomepage",firstShowTribeHomepage);
    }

    /**
     * Returns the boxed Boolean, unlike the other getters, so no unboxing happens here.
     */
    public Boolean isCompleteShowMainActivityUseGuide() {
        return isCompleteShowMainActivityUseGuide;
    }

    public void setCompleteShowMainActivityUseGuide(Boolean completeShowMainActivityUseGuide) {
        isCompleteShowMainActivityUseGuide = completeShowMainActivityUseGuide;
        GlobalDataCacheForDiskTools.SerializeObject("isCompleteShowMainActivityUseGuide",completeShowMainActivityUseGuide);
    }

    public boolean isFirstShowTribeOption() {
        return isFirstShowTribeOption;
    }

    /**
     * Despite the setter's name, it writes the same "isFirstShowTribeOption" key the constructor
     * reads.
     */
    public void setsFirstShowTribeOption(Boolean firstShowTribeOption) {
        isFirstShowTribeOption = firstShowTribeOption;
        GlobalDataCacheForDiskTools.SerializeObject("isFirstShowTribeOption",firstShowTribeOption);
    }

    /**
     * 是否第一次进入任务界面
     */
    public boolean isFirstShowTaskList() {
        return isFirstShowTaskList;
    }

    public void setFirstShowTaskList(Boolean firstShowTaskList) {
        isFirstShowTaskList = firstShowTaskList;
        GlobalDataCacheForDiskTools.SerializeObject("isFirstShowTaskList",firstShowTaskList);
    }

    /**
     * 是否第一次进入编辑用户信息界面
     */
    public boolean isFirstShowEditUserInfo() {
        return isFirstShowEditUserInfo;
    }

    public void setFirstShowEditUserInfo(Boolean firstShowEditUserInfo) {
        isFirstShowEditUserInfo = firstShowEditUserInfo;
        GlobalDataCacheForDiskTools.SerializeObject("isFirstShowEditUserInfo",firstShowEditUserInfo);
    }

    public boolean isFirstShowUserHomepage() {
        return isFirstShowUserHomepage ;
    }

    public void setIsFirstShowUserHomepage(Boolean isFirstShowUserHomepage) {
        this.isFirstShowUserHomepage = isFirstShowUserHomepage;
        GlobalDataCacheForDiskTools.SerializeObject("isFirstShowUserHomepage",isFirstShowUserHomepage);
    }

    /**
     * Reads isFirstShowTribeManage, the field that setIsFirstShowTribeManage writes.
     */
    public boolean isFistShowTribeManage() {
        return isFirstShowTribeManage;
    }

    public void setIsFirstShowTribeManage(Boolean isFirstShowTribeManage) {
        this.isFirstShowTribeManage = isFirstShowTribeManage;
        GlobalDataCacheForDiskTools.SerializeObject("isFirstShowTribeManage",isFirstShowTribeManage);
    }

    public boolean isFirstShowTeamMemberList() {
        return isFitstShowTeamMemberList;
    }
    /**
     * Stores under "isFitstShowTeamMemberList", the same key the constructor reads.
     */
    public void setIsFirstShowTeamMemberList(Boolean isFitstShowTeamMemberList) {
        this.isFitstShowTeamMemberList = isFitstShowTeamMemberList;
        GlobalDataCacheForDiskTools.SerializeObject("isFitstShowTeamMemberList",isFitstShowTeamMemberList);
    }
}
