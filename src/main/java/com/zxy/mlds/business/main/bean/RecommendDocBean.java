/*
 * Document entry with no fields of its own; only its type marks document lists.
 */
package com.zxy.mlds.business.main.bean;

public class RecommendDocBean extends RecommendBean {
}
