/*
 * Describes one footprint post as parsed from the server, with post id, title, contents, poster
 * details and a time value. Images arrive as a JSON string under the key pic, and getImages turns
 * that string into a list of ImageModel the first time it is asked for, then keeps the result.
 * Title and contents start as empty strings, so they stay non-null when the payload omits them.
 * The class is Serializable, so instances can be passed or stored whole.
 */
package core_lib.domainbean_model.FootPrintList;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import core_lib.domainbean_model.SubmitBroadcast.ImageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FootPrintModel implements Serializable
{
    private String _id;     //post的_id
    private String title = "";    //标题
    private String contents = ""; //内容
    /**
     * Raw JSON array text, read from the pic key rather than a key named images; getImages parses
     * it.
     */
    @SerializedName("pic")
    private String images;  //附带图片列表
    /**
     * Parsed form of images, filled once by getImages and reused on every later call.
     */
    private List<ImageModel> imageModelList;//List<ImageModel>
    private String userID;//发帖人ID
    private String nickName;//发帖人昵称
    private String userIcon;//发贴人头像
    private long time;

    /**
     * Returns a list and never null: empty text, bad JSON or a JSON null all give an empty list,
     * and no second parse is tried.
     */
    public List<ImageModel> getImages()
    {
        if(this.imageModelList == null)
        {
            if(!TextUtils.isEmpty(this.images))
            {
                try {
                    imageModelList =  new Gson().fromJson(this.images, new TypeToken<List<ImageModel>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(imageModelList == null)
            {
                imageModelList = new ArrayList<>();
            }
        }
        return imageModelList;
    }


    public String getUserID()
    {
        return userID;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getUserIcon()
    {
        return userIcon;
    }

    /**
     * Returns the post's _id.
     */
    public String getFootPrintId()
    {
        return _id;
    }

    public String getTitle()
    {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String getContents()
    {
        return contents;
    }



}
