/*
 * Empty response type for the cancel-join call, used only as the helper's second type argument.
 */
package core_lib.domainbean_model.CancelJoin;

public class CancelJoinNetRespondBean
{
    // 数据为空不予处理
}
