/*
 * A response bean with no fields; nothing from the reply is kept in it.
 */
package core_lib.domainbean_model.TeamBgWatermark;

public class TeamBgWatermarkNetRespondBean {

}
