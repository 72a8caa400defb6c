/*
 * Holds the tribe id, the admin user ids and the opt value that
 * VolumeSetTribeAdminDomainBeanHelper turns into request parameters; the fields are set once in
 * the constructor and only read afterwards.
 */
package core_lib.domainbean_model.VolumeSetTribeAdmin;

import java.util.List;

public class VolumeSetTribeAdminNetRequestBean
{
    @Override
    public String toString()
    {
        return "VolumeSetTribeAdminNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", adminList=" + adminList +
                ", optvalue='" + optvalue + '\'' +
                '}';
    }

    private String tribeID;
    private List<String> adminList;
    private String optvalue;

    public VolumeSetTribeAdminNetRequestBean(String tribeID, List<String> adminList, String optvalue)
    {
        this.tribeID = tribeID;
        // The list is kept by reference, so changes the caller makes to it before the parameters
        // are built show up in the adminList value.
        this.adminList = adminList;
        this.optvalue = optvalue;
    }

    public String getTribeID()
    {
        return tribeID;
    }


    public List<String> getAdminList()
    {
        return adminList;
    }

    public String getOptvalue()
    {
        return optvalue;
    }
}
