/*
 * Holds one comment to post: the id of the status it replies to and its text; it is the item type
 * queued by SimpleSinaSendWeiboComment.
 */
package cn.belriria.share.sina_weibo;

public class SimpleWeiboCommentModel {

    private String sourceWeiboId;
    private String text;


    public SimpleWeiboCommentModel(String sourceWeiboId, String text) {
        this.sourceWeiboId = sourceWeiboId;
        this.text = text;
    }


    public String getSourceWeiboId() {
        return sourceWeiboId;
    }


    public String getText() {
        return text;
    }


    @Override
    public String toString() {
        return "SimpleWeiboCommentModel{" +
                "sourceWeiboId='" + sourceWeiboId + '\'' +
                ", text='" + text + '\'' +
                '}';
    }



    /**
     * Two models are equal when both fields are equal, with two nulls counting as equal; hashCode
     * uses the same fields, so equal models hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleWeiboCommentModel that = (SimpleWeiboCommentModel) o;

        if (sourceWeiboId != null ? !sourceWeiboId.equals(that.sourceWeiboId) : that.sourceWeiboId != null)
            return false;
        return text != null ? text.equals(that.text) : that.text == null;
    }


    @Override
    public int hashCode() {
        // Null fields count as 0, so a model with both fields null hashes to 0.
        int result = sourceWeiboId != null ? sourceWeiboId.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }
}
