/*
 * Paged request for searching one tribe's members: the offset goes to BaseListNetRequestBean,
 * while the tribe ID and search text are kept final and read by
 * SearchTribeMembersDomainBeanHelper, which rejects either one when empty.
 */
package core_lib.domainbean_model.SearchTribeMembers;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class SearchTribeMembersNetRequestBean extends BaseListNetRequestBean {
    private final String tribeID;
    private final String searchText;

    public SearchTribeMembersNetRequestBean(int offset, String tribeID, String searchText) {
        super(offset);
        this.tribeID = tribeID;
        this.searchText = searchText;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Leaves out the paging values held by the base class.
     */
    @Override
    public String toString() {
        return "SearchTribeMembersNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", searchText='" + searchText + '\'' +
                '}';
    }
}
