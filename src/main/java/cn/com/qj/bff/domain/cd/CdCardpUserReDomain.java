/*
 * Result type for card-user queries; it adds no fields.
 */
package cn.com.qj.bff.domain.cd;

public class CdCardpUserReDomain extends CdCardpUserDomain {
}
