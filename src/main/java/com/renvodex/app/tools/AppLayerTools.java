/*
 * Static helpers for the app's UI layer: banner taps are routed to a browser, an in-app screen or
 * a toast; names are reduced to a first letter, through pinyin for Chinese characters, which picks
 * an avatar resource or a colour; post text has each "http" run up to a space turned into a
 * tappable link with an icon. StringToPinYin feeds both getUserIcon and getColorStringByName,
 * parseUrlCoordinate supplies the ranges that parseBroadcastContent decorates, and emojiCodeToID
 * reverses idToEmoji's digit-to-emoji table. The class also keeps one process-wide static flag
 * behind a getter and setter, formats the Wi-Fi IP address and reads the device id.
 */
package com.renvodex.app.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.belriria.share.sina_weibo.SimpleSinaWeiboTools;
import cn.dranovel.other.utils.ApplicationSingleton;

import com.melmenix.CenterAlignImageSpan;
import com.renvodex.app.ElitePosts.DistilledPostsDetailActivity;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.JoinTribeDialogFragment;
import com.renvodex.app.app_router.AppRouter;
import com.renvodex.app.message_center.activity.MessageListActivity;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import core_lib.domainbean_model.BannerList.HZTBanner;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

import uk.co.senab.photoview.PhotoView;

/**
 * 这里面是一些app层的工具方法
 */
public final class AppLayerTools {
    /**
     * Private and throwing, so the class cannot be instantiated even through reflection; every
     * member is static.
     */
    private AppLayerTools() {
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }

    /**
     * 处理banner点击事件
     */
    public static void bannerJump(Context context, HZTBanner banner) {
        // Only reached as a toast text: a successful jump returns before the toast, while null
        // arguments and any thrown exception each set this message.
        String errorMsg = "";
        try {
            if(banner != null && context != null){
                // a category unknown to this build has no type: it gets the default branch's message
                if (banner.getType() == null) {
                    throw new Exception("无法跳转，请升级至最新版本");
                }
                // Exceptions thrown inside any branch, including from routing or startActivity,
                // fall to the outer catch and are shown as a toast instead of crashing the caller.
                switch (banner.getType()){
                    case Normal:
                        // 什么也不做
                        break;
                    case WebView:
                        // An empty URL makes the WebView and Browser cases do nothing, without any
                        // message.
                        if (!TextUtils.isEmpty(banner.getWebPageUrl())) {
                            AppRouter.gotoBrowserActivity()
                                    .withUrl(banner.getWebPageUrl())
                                    .navigation(context);
                        }
                        break;
                    case Browser:
                        if (!TextUtils.isEmpty(banner.getWebPageUrl())) {
                            Uri webpage = Uri.parse(banner.getWebPageUrl());
                            // ACTION_VIEW lets the system pick an external app; if none can handle
                            // the URI, startActivity throws and the outer catch toasts the
                            // message.
                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                            context.startActivity(intent);
                        }
                        break;
                    case WebViewWeChatChaoJiDaTou:
                        // "phone=" is appended directly, so the stored URL must already end with
                        // its query separator, for example a URL ending in "?" becomes
                        // "...?phone=" followed by the logged-in number.
                        AppRouter.gotoBrowserActivity()
                                .withUrl(banner.getWebPageUrl() + "phone=" + LoginManageSingleton.getInstance.getPhoneNumber())
                                .navigation(context);
                        break;
                    case BroadcastDetails:{
                        // Announcements and tasks share one details screen; distilled posts open
                        // their own activity, and any other broadcast type does nothing.
                        if(banner.BroadcastType() == GlobalConstant.BroadcastTypeEnum.Announcements.getCode() || banner.BroadcastType() == GlobalConstant.BroadcastTypeEnum.Task.getCode()){
                            AppRouter.gotoBroadcastDetailsActivity()
                                    .withBroadcastId(banner.getBroadcastId())
                                    .withTribeID(banner.getTribeID())
                                    .navigation(context);
                        }else if(banner.BroadcastType() == GlobalConstant.BroadcastTypeEnum.Distilled.getCode()){
                            try {
                                // This inner catch toasts its own error, so a failure here shows
                                // one toast and bannerJump then returns normally without the outer
                                // toast.
                                context.startActivity(DistilledPostsDetailActivity.newIntent(context, banner.getTribeID(), "", banner.getBroadcastId()));
                            }catch (Exception e){
                                Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                        break;
                    case SinaStarHomepage:
                        SimpleSinaWeiboTools.gotoSinaWeiBoUserHomepage(context, banner.getContent());
                        break;
                    case APPSystemMessageList:
                        context.startActivity(MessageListActivity.newIntent(context));
                        break;
                    default:
                        throw new Exception("无法跳转，请升级至最新版本");
                }
                return;
            }else {
                errorMsg = "入参为空.";
            }
        } catch (Exception e) {
            errorMsg = e.getLocalizedMessage();
        }

        Toast.makeText(context,errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据名字获取用户头像
     */
    public static int getUserIcon(String strName){
        // Maps a name's first character to one of 36 avatar resources; for example "张三" gives "z"
        // and avatar_z, "Bob" gives "b" and avatar_b.
        int res;
        String temp="";
        if(TextUtils.isEmpty(strName)){
            // An empty or null name gets the same avatar_a that the default branch uses.
            return R.mipmap.avatar_a;
        }else {
            // Only the first char is converted, so the pinyin lookup works on one character and
            // yields one letter.
            temp = strName.substring(0,1);
            temp =StringToPinYin(temp);
            // Lowercased with Locale.ROOT so the result matches the lowercase case labels
            // regardless of the device language.
            temp = temp.substring(0,1).toLowerCase(Locale.ROOT);
        }
        switch (temp){
            case "0":
                res = R.mipmap.avatar_0;
                break;
            case "1":
                res = R.mipmap.avatar_1;
                break;
            case "2":
                res = R.mipmap.avatar_2;
                break;
            case "3":
                res = R.mipmap.avatar_3;
                break;
            case "4":
                res = R.mipmap.avatar_4;
                break;
            case "5":
                res = R.mipmap.avatar_5;
                break;
            case "6":
                res = R.mipmap.avatar_6;
                break;
            case "7":
                res = R.mipmap.avatar_7;
                break;
            case "8":
                res = R.mipmap.avatar_8;
                break;
            case "9":
                res =R.mipmap.avatar_9;
                break;
            case "a":
                res = R.mipmap.avatar_a;
                break;
            case "b":
                res = R.mipmap.avatar_b;
                break;
            case "c":
                res = R.mipmap.avatar_c;
                break;
            case "d":
                res = R.mipmap.avatar_d;
                break;
            case "e":
                res = R.mipmap.avatar_e;
                break;
            case "f":
                res = R.mipmap.avatar_f;
                break;
            case "g":
                res = R.mipmap.avatar_g;
                break;
            case "h":
                res = R.mipmap.avatar_h;
                break;
            case "i":
                res = R.mipmap.avatar_i;
                break;
            case "j":
                res = R.mipmap.avatar_j;
                break;
            case "k":
                res = R.mipmap.avatar_k;
                break;
            case "l":
                res = R.mipmap.avatar_l;
                break;
            case "m":
                res = R.mipmap.avatar_m;
                break;
            case "n":
                res = R.mipmap.avatar_n;
                break;
            case "o":
                res = R.mipmap.avatar_o;
                break;
            case "p":
                res = R.mipmap.avatar_p;
                break;
            case "q":
                res = R.mipmap.avatar_q;
                break;
            case "r":
                res = R.mipmap.avatar_r;
                break;
            case "s":
                res = R.mipmap.avatar_s;
                break;
            case "t":
                res = R.mipmap.avatar_t;
                break;
            case "u":
                res = R.mipmap.avatar_u;
                break;
            case "v":
                res = R.mipmap.avatar_v;
                break;
            case "w":
                res = R.mipmap.avatar_w;
                break;
            case "x":
                res = R.mipmap.avatar_x;
                break;
            case "y":
                res = R.mipmap.avatar_y;
                break;
            case "z":
                res = R.mipmap.avatar_z;
                break;
            default:
                // Symbols and any other char end here with avatar_a.
                res = R.mipmap.avatar_a;
                break;
        }
        return res;
    }

    /**
     * 汉字转拼音首字母, 非汉字字符原样保留
     */
    public static  String StringToPinYin(final String strChinese) {
        // Builds the result one char at a time; each Chinese character becomes the first letter of
        // its first pinyin reading, e.g. "李a1" gives "la1".
        String strPinYin = "";
        for (int i = 0; i < strChinese.length(); i++) {
            char charString = strChinese.charAt(i);
            // pinyin4j returns null for characters it has no Chinese reading for, which is how
            // letters, digits and symbols are told apart here.
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(charString);
            if (pinyinArray != null) {
                // Only reading [0] is used, so for a character with several readings the first one
                // listed decides the letter.
                strPinYin += pinyinArray[0].charAt(0);
            } else {
                strPinYin += charString;
            }
        }
        return strPinYin;
    }


    /**
        下面是一些全局状态缓存.
     **/


    private static boolean createTeamViewIsShow; // 创建群的View是否正在显示


    /* get */
    public static boolean isCreateTeamViewIsShow() {
        return createTeamViewIsShow;
    }

    /* set */
    public static void setCreateTeamViewIsShow(boolean createTeamViewIsShow) {
        AppLayerTools.createTeamViewIsShow = createTeamViewIsShow;
    }

    /**
     * 调整photoView的缩放类型
     */
    public static void adjustPhotoViewScaleType(Drawable drawable, PhotoView photoView) {
        final int drawableHeight = drawable.getIntrinsicHeight();
        final int drawableWidth = drawable.getIntrinsicWidth();
        final int viewHeight = photoView.getHeight();
        final int viewWidth = photoView.getWidth();
        // Only portrait images can be cropped; square and landscape images always fit inside the
        // view.
        if (drawableHeight > drawableWidth) {
            //长图处理
            float f = 1.0f * drawableHeight * viewWidth / drawableWidth;
            // Before layout the view size is 0, which makes f 0 and selects FIT_CENTER.
            if (f > viewHeight) {
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * 解析公告/动态内容,将其中的url提取出来，做成可点击链接
     */
    public static CharSequence parseBroadcastContent(Context context, String content) {
        try {
            // A missing context or empty text both produce an empty string, as does any exception
            // below.
            if (context == null || TextUtils.isEmpty(content)) {
                return "";
            }

            List<Pair<Integer, Integer>> urlCoordinateList = parseUrlCoordinate(content);
            // Text without "http" is returned as the plain String, so callers get a CharSequence
            // that may not be Spannable.
            if (urlCoordinateList.isEmpty()) {
                return content;
            }

            SpannableString spannableString = new SpannableString(content);

            for (Pair<Integer, Integer> urlCoordinate : urlCoordinateList) {
                // Final so the anonymous click handler below can capture this link's own text.
                final String url = content.substring(urlCoordinate.first, urlCoordinate.second);
                // 加web链接ico
                Drawable d = context.getResources().getDrawable(R.mipmap.icon_web_pag_link);
                // Bounds must be set before the drawable is handed to an image span, otherwise it
                // has no size to draw at.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                spannableString.setSpan(new CenterAlignImageSpan(d), urlCoordinate.first, urlCoordinate.second,
                        1);

                // 加点击事件
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
                        AppRouter.gotoBrowserActivity()
                                .withUrl(url)
                                .navigation(context);
                    }

                }, urlCoordinate.first, urlCoordinate.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 找到字符串中的所有链接，并返回坐标
     */
    public static List<Pair<Integer, Integer>> parseUrlCoordinate(String str) {
        // 提取字符串中所有链接，http  -- >  空格或者字符串结束
        List<Pair<Integer, Integer>> urlList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return urlList;
        }

        // The search matches "http" anywhere, not only at word starts, and each link ends at the
        // next space or at the end of the text; newlines do not end a link.
        int beginIndex = str.indexOf("http");
        while (beginIndex != -1) {
            int endIndex = str.indexOf(" ", beginIndex);
            if (endIndex == -1) { // 没有空格
                endIndex = str.length();
            }
            urlList.add(new Pair<Integer, Integer>(beginIndex, endIndex));

            // The next search starts at the end of the previous link, so ranges never overlap and
            // come in ascending order.
            beginIndex = str.indexOf("http", endIndex);
        }

        return urlList;
    }

    /**
     * 检查是否需要加入圈子
     */
    public static boolean isNotJoinTribeTest(FragmentActivity activity, String tribeID, GlobalConstant.TribeUserTypeEnum tribeUserTypeEnum) {
        // 是否已经加入圈子
        if (activity == null || TextUtils.isEmpty(tribeID) || tribeUserTypeEnum == null) {
            // The application context is used because the activity may be the null argument being
            // reported.
            Toast.makeText(ApplicationSingleton.getInstance.getApplication(), "入参非法", Toast.LENGTH_SHORT).show();
            // True tells the caller to stop, both for invalid input and for visitors.
            return true;
        }

        if (tribeUserTypeEnum == GlobalConstant.TribeUserTypeEnum.Visitor) {
            // Visitors get the join dialog and every other user type passes; the tag identifies
            // the dialog in the fragment manager.
            JoinTribeDialogFragment.newIntent(tribeID).show(activity.getSupportFragmentManager(), "JoinTribeDialogFragment");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 慎用, 只比较两个字符串的前两个字符来判断表情是否相同.
     */
    private static boolean equalsForEmoji(String current, String comparison) {
        // Comparing only the first two chars means a token that starts with one of the known emoji
        // matches even when further characters follow it.
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(comparison)) {
            return false;
        } else {
            char[] currentCharArray = current.toCharArray();
            char[] comparisonCharArray = comparison.toCharArray();
            if (currentCharArray == null
                    || comparisonCharArray == null
                    || currentCharArray.length < 2
                    || comparisonCharArray.length < 2) {
                return false;
            }
            return (currentCharArray[0] == comparisonCharArray[0])
                    && (currentCharArray[1] == comparisonCharArray[1]);
        }
    }

    /**
     * Reverses idToEmoji: each space-separated token is matched against the ten emoji in order and
     * contributes one digit, and a token matching none is dropped.
     */
    public static String emojiCodeToID(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Splitting on a single space also drops trailing empty strings, so idToEmoji("01") with
        // its trailing space turns back into "01".
        String[] sArray = code.split(" ");
        if (sArray != null) {
            for (int index = 0; index < sArray.length; index++) {
                if (equalsForEmoji(sArray[index], "\uD83D\uDE03")) {
                    stringBuilder.append("0");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE0D")) {
                    stringBuilder.append("1");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE41")) {
                    stringBuilder.append("2");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE1D")) {
                    stringBuilder.append("3");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE37")) {
                    stringBuilder.append("4");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE44")) {
                    stringBuilder.append("5");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE0E")) {
                    stringBuilder.append("6");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE24")) {
                    stringBuilder.append("7");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE0F")) {
                    stringBuilder.append("8");
                } else if (equalsForEmoji(sArray[index], "\uD83D\uDE43")) {
                    stringBuilder.append("9");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * id -> emoji
     */
    public static String idToEmoji(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }

        // Every input char adds a space after it, so "01" gives the two emoji each followed by a
        // space, and a char other than 0-9 contributes only the space.
        StringBuilder stringBuilder = new StringBuilder();
        char[] idCharArray = id.toCharArray();

        for (int index = 0; index < idCharArray.length; index++) {
            switch (idCharArray[index]) {
                case '0':
                    stringBuilder.append("\uD83D\uDE03"); // 微笑脸
                    break;
                case '1':
                    stringBuilder.append("\uD83D\uDE0D"); // 爱心眼
                    break;
                case '2':
                    stringBuilder.append("\uD83D\uDE41"); // 悲情
                    break;
                case '3':
                    stringBuilder.append("\uD83D\uDE1D"); // 淘气脸
                    break;
                case '4':
                    stringBuilder.append("\uD83D\uDE37"); // 口罩
                    break;
                case '5':
                    stringBuilder.append("\uD83D\uDE44"); // 白眼
                    break;
                case '6':
                    stringBuilder.append("\uD83D\uDE0E"); // 酷酷的表情
                    break;
                case '7':
                    stringBuilder.append("\uD83D\uDE24"); // 冒烟
                    break;
                case '8':
                    stringBuilder.append("\uD83D\uDE0F"); // 坏笑
                    break;
                case '9':
                    stringBuilder.append("\uD83D\uDE43"); // 翻转脸
                    break;
            }
            stringBuilder.append(" ");
        }

        return stringBuilder.toString();
    }

    /**
     * 获取IM(这里主要说的是群)验证类型的描述
     */
    public static String getIMVerifyTypeDescription(VerifyTypeEnum verifyType) {
        // A null argument or any other enum value falls through to the unknown-type description.
        if (verifyType == VerifyTypeEnum.Free) {
            return "公开群";
        } else if (verifyType == VerifyTypeEnum.Private) {
            return "私密群";
        } else if (verifyType == VerifyTypeEnum.Apply) {
            return "需要身份验证";
        } else {
            return "未知类型";
        }
    }

    /**
     * 根据某人的名字返回颜色字符串
     */
    public static String getColorStringByName(String name) {
        if (TextUtils.isEmpty(name)) {
            // Empty or null names get this colour instead of running the pinyin conversion.
            return "#644360";
        }

        // The whole name is converted even though only the first letter is read below.
        String temp = StringToPinYin(name);
        // Only letters A-Z, in either case, and digits have their own colour, and everything else gets the
        // default below. A name that is empty or null gets a separate fixed colour.
        temp = temp.substring(0, 1).toUpperCase(Locale.ROOT);
        // Some colours repeat, for example "E" and "W", or "Q" and "X", so a colour does not
        // identify a single letter.
        switch (temp) {
            case "A":
                return ( "#E3818F");
            case "B":
                return ( "#3F2333");
            case "C":
                return ( "#EE5435");
            case "D":
                return "#EC4555";
            case "E":
                return ( "#EC5779");
            case "F":
                return ( "#F2B6A8");
            case "G":
                return ( "#E28083");
            case "H":
                return ( "#C75F6C");
            case "I":
                return ( "#FAD6B4");
            case "J":
                return ( "#C76F9A");
            case "K":
                return ( "#DFC7D1");
            case "L":
                return ( "#598DAC");
            case "M":
                return ( "#7634A8");
            case "N":
                return ( "#ADA4DE");
            case "O":
                return( "#C4A6DD");
            case "P":
                return ( "#0E336D");
            case "Q":
                return ( "#4C85DE");
            case "R":
                return ( "#BF82F6");
            case "S":
                return ( "#F3A8B9");
            case "T":
                return ( "#FF3A89");
            case "U":
                return ( "#FF8F79");
            case "V":
                return ( "#F78197");
            case "W":
                return ( "#EC5779");
            case "X":
                return ( "#4C85DE");
            case "Y":
                return ( "#F3A8B9");
            case "Z":
                return ( "#D4CCEF");
            case "0":
                return( "#C75F6C");
            case "1":
                return ( "#FF3A89");
            case "2":
                return ( "#F9D1CF");
            case "3":
                return ( "#EF78A4");
            case "4":
                return ( "#FAD6B4");
            case "5":
                return ( "#FF8F79");
            case "6":
                return ( "#C65031");
            case "7":
                return ( "#F6B243");
            case "8":
                return ( "#C76F9A");
            case "9":
                return ( "#F78197");
            default:
                return "#B3A3BC";
        }
    }


    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    //获取ip地址
    public static String getLocalIpAddress(Context context){
        // Replaced by either the formatted address or an error text, so the initial space is never
        // returned.
        String ipaddress=" ";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            ipaddress = int2ip(wifiinfo.getIpAddress());

        } catch (Exception ex) {
            // The error text is returned in place of an address, so callers can only tell failure
            // apart by the text itself.
            ipaddress =" 获取IP出错!!!!请保证是WIFI,或者请重新打开网络!\n"+ex.getMessage();
        }
        return ipaddress;
    }

    public static final String getIMEI(Context context) {
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // READ_PHONE_STATE must be granted before getDeviceId is called; without it the method
            // returns the same error text as an exception does.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){return "获取IMEI出错";}
            String imei = mTelephonyMgr.getDeviceId();
            // A null device id becomes an empty string, which is distinct from the error text used
            // for the permission and exception cases.
            return imei==null?"":imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "获取IMEI出错";
        }
    }
}
