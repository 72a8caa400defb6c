/*
 * Holds the fields Gson reads from a successful post response. The string fields start as empty
 * strings, so keys absent from the JSON leave "" rather than null, while user has no default and
 * stays null when its key is missing.
 */
package cn.belriria.share.sina_send_weibo.network_interface_model.SubmitWeiBo;

public class SubmitWeiBoNetRespondBean {

    private String id = "";

    private String source = "";

    private String text = "";

    private String original_pic = "";

    private Publisher user;

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public String getOriginal_pic() {
        return original_pic;
    }

    public Publisher getUser() {
        return user;
    }

    @Override
    public String toString() {
        return "SubmitWeiBoNetRespondBean{" +
                "id='" + id + '\'' +
                ", source='" + source + '\'' +
                ", text='" + text + '\'' +
                ", original_pic='" + original_pic + '\'' +
                ", user=" + user +
                '}';
    }
}
