/*
 * Response for the join-task call. It exposes the returned id, which stays null until something
 * assigns it.
 */
package core_lib.domainbean_model.JoinTask;

public class JoinTaskNetRespondBean {

    private String id;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "JoinTaskNetRespondBean{" +
                "id='" + id + '\'' +
                '}';
    }
}
