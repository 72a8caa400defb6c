/*
 * Declares no fields; the post top reply carries nothing the client reads.
 */
package core_lib.domainbean_model.TopBroadcast;

public class TopBroadcastNetRespondBean
{
    //当前无需数据回应
    
}
