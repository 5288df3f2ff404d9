/*
 * Course entry with no fields of its own; only its type marks course lists.
 */
package com.zxy.mlds.business.main.bean;

public class RecommendCourseBean extends RecommendBean {
}
