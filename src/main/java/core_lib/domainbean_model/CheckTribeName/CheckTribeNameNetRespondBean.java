/*
 * Response type for the name-check call. It holds a single immutable tribe name, which is set only
 * by its constructor and read through getTribeName.
 */
package core_lib.domainbean_model.CheckTribeName;

public class CheckTribeNameNetRespondBean
{
    private final String tribeName;

    public String getTribeName()
    {
        return tribeName;
    }

    public CheckTribeNameNetRespondBean(String tribeName)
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
