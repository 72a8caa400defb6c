/*
 * Immutable holder for the one value the name-check request sends, which
 * CheckTribeNameDomainBeanHelper.parameters reads under the key tribeName.
 */
package core_lib.domainbean_model.CheckTribeName;

public class CheckTribeNameNetRequestBean
{
    private final String tribeName;

    public String getTribeName()
    {
        return tribeName;
    }

    public CheckTribeNameNetRequestBean(String tribeName)
    {
        this.tribeName = tribeName;
    }

    @Override
    public String toString()
    {
        return "CheckTribeNameNetRequestBean{" +
                "tribeName='" + tribeName + '\'' +
                '}';
    }
}
