/*
 * Request for a tribe search. It holds a search type from GlobalConstant.TribeSearchTypeEnum, the
 * search text and a paging offset, with the page size fixed at 20.
 */
package core_lib.domainbean_model.SearchTribe;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

import core_lib.global_data_cache.GlobalConstant;

public class SearchTribeNetRequestBean extends BaseListNetRequestBean {
    /**
     * The fields are not final, but there are no setters, so they keep their constructed values.
     */
    private GlobalConstant.TribeSearchTypeEnum searchType;
    private String searchText;

    public SearchTribeNetRequestBean(int offset, GlobalConstant.TribeSearchTypeEnum searchType, String searchText) {
        // The page size is fixed at 20 here; callers choose only the offset.
        super(offset, 20);
        this.searchType = searchType;
        this.searchText = searchText;
    }

    public GlobalConstant.TribeSearchTypeEnum getSearchType() {
        return searchType;
    }
    public String getSearchText() {
        return searchText;
    }

    @Override
    public String toString() {
        return "SeachTribeNetRequestBean{" +
                "searchType=" + searchType +
                ", searchText='" + searchText + '\'' +
                '}';
    }
}
