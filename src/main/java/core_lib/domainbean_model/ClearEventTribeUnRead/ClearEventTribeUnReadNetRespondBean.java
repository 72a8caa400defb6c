/*
 * Empty response type for the clear-unread call; it declares no fields.
 */
package core_lib.domainbean_model.ClearEventTribeUnRead;

public class ClearEventTribeUnReadNetRespondBean
{
    //  data为空不处理
}
