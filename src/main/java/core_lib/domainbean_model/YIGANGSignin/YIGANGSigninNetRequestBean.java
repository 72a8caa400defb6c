/*
 * Immutable carrier of the single tribe id that YIGANGSigninDomainBeanHelper sends; the
 * constructor does not check it, the helper does.
 */
package core_lib.domainbean_model.YIGANGSignin;

public class YIGANGSigninNetRequestBean
{
    private final String tribeID;

    public String getTribeID()
    {
        return tribeID;
    }

    public YIGANGSigninNetRequestBean(String tribeID)
    {
        this.tribeID = tribeID;
    }

    @Override
    public String toString()
    {
        return "YIGANGSigninNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                '}';
    }
}
