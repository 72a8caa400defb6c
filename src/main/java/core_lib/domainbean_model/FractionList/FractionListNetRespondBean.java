/*
 * Holds a user's score breakdown from the fraction list call as twelve int counters, one for each
 * action that earns points. The block comment shows a sample of the server object, and its keys
 * match the field names one for one. The class is read-only: it has getters and toString but no
 * setters or constructor.
 */
package core_lib.domainbean_model.FractionList;

/**
 * An instance made with new keeps every counter at 0, so values come only from whatever fills the
 * fields by name from the response.
 */
public class FractionListNetRespondBean {
    /*{"login":0,"signin":0,"msgCount":0,"joinPost":0,"boutique":0,"liked":0,"relay":0,"finish":0,"praise":0,"relayWeibo":0,"credits":21,"playVideo":0}*/
    private int login;//用户登录加分
    private int signin;//用户签到加分
    private int msgCount;//在消息接口读取消息时加分
    private int joinPost;//用户参与贴子评论加分
    private int boutique;//用户贴子加精
    private int liked;  //贴子被点赞，喜欢
    private int relay;  //贴子被转发
    /**
     * The finish and praise fields count compass tasks and ratings, not actions on posts.
     */
    private int finish; //罗盘完成任务数量
    private int praise; //罗盘评价
    private int relayWeibo;//用户转发分享到微博
    private int credits;//头像时间
    private int playVideo;//播放视频加分

    public int getLogin()
    {
        return login;
    }

    public int getSignin()
    {
        return signin;
    }

    public int getMsgCount()
    {
        return msgCount;
    }

    public int getJoinPost()
    {
        return joinPost;
    }

    public int getBoutique()
    {
        return boutique;
    }

    public int getLiked()
    {
        return liked;
    }

    public int getRelay()
    {
        return relay;
    }

    public int getFinish()
    {
        return finish;
    }

    public int getPraise()
    {
        return praise;
    }

    public int getRelayWeibo()
    {
        return relayWeibo;
    }

    public int getCredits()
    {
        return credits;
    }

    public int getPlayVideo()
    {
        return playVideo;
    }

    /**
     * Lists all twelve counters in declaration order for logging.
     */
    @Override
    public String toString()
    {
        return "FractionListNetRespondBean{" +
                "login=" + login +
                ", signin=" + signin +
                ", msgCount=" + msgCount +
                ", joinPost=" + joinPost +
                ", boutique=" + boutique +
                ", liked=" + liked +
                ", relay=" + relay +
                ", finish=" + finish +
                ", praise=" + praise +
                ", relayWeibo=" + relayWeibo +
                ", credits=" + credits +
                ", playVideo=" + playVideo +
                '}';
    }
}
