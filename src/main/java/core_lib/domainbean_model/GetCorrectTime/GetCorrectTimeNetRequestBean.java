/*
 * Request marker for the system time query, with no fields, so every instance is interchangeable.
 */
package core_lib.domainbean_model.GetCorrectTime;

public class GetCorrectTimeNetRequestBean
{
}
