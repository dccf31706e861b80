/*
 * Result type of the gift user service; it adds no fields.
 */
package cn.com.qj.bff.domain.gt;

public class GtGiftUserReDomain extends GtGiftUserDomain {
}
