/*
 * Immutable request carrying one search string; it is set once in the constructor, never checked
 * for null or empty, and printed by toString.
 */
package core_lib.domainbean_model.SearchStart;

/**
 * 按名字搜索明星.
 */
public class SearchStartNetRequestBean {
    private final String searchText;

    public SearchStartNetRequestBean(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }

    @Override
    public String toString() {
        return "SearchStartNetRequestBean{" +
                "searchText='" + searchText + '\'' +
                '}';
    }
}
