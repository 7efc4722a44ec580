// Stand-in for the survey SDK's answer of a filled-in survey (no survey is shown here).
package com.bytedance.feelgood.entity;

public class SurveyResponse {
}
