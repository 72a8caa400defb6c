/*
 * Request values for clearing a tribe's unread items: a tribe id and a broadcast type enum. The
 * field initializer on tribeID is always overwritten by the constructor, so a null argument still
 * leaves the field null, which the helper then rejects.
 */
package core_lib.domainbean_model.ClearEventTribeUnRead;

import core_lib.global_data_cache.GlobalConstant;

public class ClearEventTribeUnReadNetRequestBean
{
    private String                              tribeID = "";
    private GlobalConstant.BroadcastTypeEnum    type;

    public ClearEventTribeUnReadNetRequestBean(String tribeID, GlobalConstant.BroadcastTypeEnum type)
    {
        this.tribeID = tribeID;
        this.type = type;
    }

    public String getTribeID()
    {
        return tribeID;
    }

    public GlobalConstant.BroadcastTypeEnum getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return "ClearEventTribeUnReadNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", type=" + type +
                '}';
    }
}
