/*
 * Server record for one banner: a numeric category, a content string whose format depends on that
 * category, and a cover image URL. The fields are protected and have getters only, so subclasses
 * or deserialization fill them. Serializable lets the record be put into an Intent or a Bundle.
 */
package cn.dranovel.other.banner;

import java.io.Serializable;

/**
 * @desc : Banner 实体类, 服务器返回的原始数据. 子类按 category 解释 content.
 */
public class Banner implements Serializable {
    // 类型
    protected int category;
    // 参数, 其格式由 category 决定
    protected String content;
    // 封面图片
    protected String coverImageUrl;

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "category=" + category +
                ", content='" + content + '\'' +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                '}';
    }
}
