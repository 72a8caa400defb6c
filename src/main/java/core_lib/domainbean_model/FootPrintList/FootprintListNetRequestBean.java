/*
 * Carries what the footprint list call needs: an offset for paging plus a user id and a tribe id.
 * The two ids serve both as request parameters and as the cache key.
 */
package core_lib.domainbean_model.FootPrintList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRequestBean;

public class FootprintListNetRequestBean extends BaseListNetRequestBean
{
    private String userId;
    private String tribeId;

    /**
     * The offset goes to the base list request, and the two ids are kept here.
     */
    public FootprintListNetRequestBean(int offset, String userId, String tribeId)
    {
        super(offset);
        this.userId = userId;
        this.tribeId = tribeId;
    }

    public String getUserId()
    {
        return userId;
    }
    public String getTribeId()
    {
        return tribeId;
    }

    /**
     * Leaves the offset out, so two pages for the same pair print the same.
     */
    @Override
    public String toString()
    {
        return "FootprintListNetRequestBean{" +
                "userId='" + userId + '\'' +
                ", tribeId='" + tribeId + '\'' +
                '}';
    }
}
