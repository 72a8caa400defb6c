/*
 * Empty response type for topic creation: no reply fields are mapped.
 */
package core_lib.domainbean_model.CreatePKTopic;

public final class CreatePKTopicNetRespondBean {
}
