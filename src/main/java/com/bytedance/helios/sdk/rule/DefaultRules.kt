/*
 * Built-in scene rules. Each domestic scene pairs a list of numeric API ids to block with a list
 * to monitor; the overseas scenes pass no block list and instead monitor the LocationAction ids
 * plus 102600 and 102601, attaching forced control configs whose expressions reference the scene.
 * DEFAULT_SCENE_RULE and DEFAULT_SCENE_RULE_OVERSEA group the scenes, while overSeaRule is a
 * standalone overseas entry built around the $#rule_name token.
 */
package com.bytedance.helios.sdk.rule

import com.bytedance.helios.api.config.ApiInfo
import com.bytedance.helios.api.config.ControlConfig
import com.bytedance.helios.api.config.SceneRuleInfo
import com.bytedance.helios.sdk.detector.LocationAction

object DefaultRules {
    /**
     * Monitor-only ids for the app agreement scene; the last four, 102600 to 102603, are the whole
     * guest-mode monitor list.
     */
    private val APP_AGREEMENT_MONITOR_APIS = listOf(100400, 100100, 100102, 100200,
        100203, 100202, 102600, 102601, 102602, 102603)
    /**
     * The widest block list here: it holds every id in GUEST_MODE_BLOCK_APIS plus 101300 to
     * 101302, 101800 to 101809, 102401 and 102100 to 102102.
     */
    private val APP_AGREEMENT_BLOCK_APIS = listOf(102000, 102001, 101600, 101601, 101900,
        101400, 101500, 102002, 101200, 101309, 101308, 101304, 101311, 101310,
        102500, 102501, 102502, 101803, 101801, 101802, 101804,
        101806, 101805, 101807, 101808, 101809, 101800, 100702,
        100703, 101300, 101301, 101302, 102301, 100901, 100902, 100903,
        100904, 100905, 100906, 100907, 100908, 100911, 100912, 100909,
        100900, 100910, 101700, 101701, 101000, 101100,
        102300, 102401, 100013, 100000, 100002, 100001,
        102100,102101,102102)

    /**
     * Public, unlike the app agreement and kids lists, so code outside this object can read the
     * guest lists directly.
     */
    val GUEST_MODE_MONITOR_APIS = listOf(
        102600, 102601, 102602, 102603
    )

    /**
     * Blocks every id the kids scene blocks, and every id in the kids monitor list except 101001
     * and 101602.
     */
    val GUEST_MODE_BLOCK_APIS = listOf(
        102000, 102001, 101600, 101601,
        101900, 101400, 101500,
        102002, 101200, 101309, 101308, 101304, 101311, 101310,
        102500, 102501, 102502, 100702, 100703,
        102301, 100901, 100902, 100903, 100904,
        100905, 100906, 100907, 100908, 100911,
        100912, 100909, 100900, 100910, 101700,
        101701, 101000, 101100, 102300,
        100013, 100000, 100002, 100001
    )

    /**
     * Mostly ids the other two scenes block, which the kids scene only watches; 101001 and 101602
     * appear in no block list here.
     */
    private val KIDS_MODE_MONITOR_APIS = listOf(101700, 101701,
        100901, 100902, 100903,
        100904, 100905, 100906, 100907,
        100908, 100911, 100912, 100909,
        100900, 101001, 102300, 102301,
        100001, 100002, 100000, 100013,
        101600, 101500, 101601, 101602)

    /**
     * Eight ids, all also blocked by the app agreement and guest scenes, so the kids scene blocks
     * the fewest.
     */
    private val KIDS_MODE_BLOCK_APIS = listOf(101309,
        101304, 101308, 101310,
        101000, 101100, 102000, 102001)

    /**
     * Each entry passes the scene name and block list positionally and the monitor list by name;
     * the order is app agreement, guest, kids.
     */
    val DEFAULT_SCENE_RULE = listOf(
        SceneRuleInfo(
            "app_agreement_scene", APP_AGREEMENT_BLOCK_APIS, monitorApis = APP_AGREEMENT_MONITOR_APIS
        ),
        SceneRuleInfo(
            "guest_mode_scene", GUEST_MODE_BLOCK_APIS, monitorApis = GUEST_MODE_MONITOR_APIS
        ),
        SceneRuleInfo(
            "kids_mode_scene", KIDS_MODE_BLOCK_APIS, monitorApis = KIDS_MODE_MONITOR_APIS
        )
    )
    /**
     * Same structure as the first DEFAULT_SCENE_RULE_OVERSEA entry, but its expressions use the
     * $#rule_name token where that entry spells out the scene name. The \$ escape keeps Kotlin
     * from reading $ as a string template, and the permissions parameter is one String holding a
     * JSON array of the three location permission names, not a Kotlin list.
     */
    val overSeaRule = SceneRuleInfo(
        "app_agreement_overseas_scene",
        monitorApis = LocationAction.actionIds.toList().plus(
            listOf(102600, 102601)
        ),
        controlConfigs = listOf(
            ApiInfo(
                apiIds = listOf(
                    102600,
                    102601
                ),
                controlConfig = listOf(
                    ControlConfig(
                        expression = "\$parameter && \$#rule_name",
                        parameters = mapOf(
                            "permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"
                        ),
                        force = true,
                    )
                )
            ),
            ApiInfo(
                apiIds = LocationAction.actionIds.toList(),
                controlConfig = listOf(
                    ControlConfig(
                        expression = "\$#rule_name",
                        force = true,
                    )
                )
            ),
        )
    )

    /**
     * Three overseas scenes that differ only in name and in the scene name inside their
     * expressions: each monitors the LocationAction ids plus 102600 and 102601, gives 102600 and
     * 102601 an expression joining $parameter with the scene plus the location permissions, gives
     * the LocationAction ids the scene alone, and sets force on every config.
     */
    val DEFAULT_SCENE_RULE_OVERSEA = listOf(
        SceneRuleInfo(
            "app_agreement_overseas_scene",
            monitorApis = LocationAction.actionIds.toList().plus(
                listOf(102600, 102601)
            ),
            controlConfigs = listOf(
                ApiInfo(
                    apiIds = listOf(
                        102600,
                        102601
                    ),
                    controlConfig = listOf(
                        ControlConfig(
                            expression = "\$parameter && \$app_agreement_overseas_scene",
                            parameters = mapOf(
                                "permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"
                            ),
                            force = true,
                        )
                    )
                ),
                ApiInfo(
                    apiIds = LocationAction.actionIds.toList(),
                    controlConfig = listOf(
                        ControlConfig(
                            expression = "\$app_agreement_overseas_scene",
                            force = true,
                        )
                    )
                ),
            )
        ),

        SceneRuleInfo(
            "guest_mode_overseas_scene",
            monitorApis = LocationAction.actionIds.toList().plus(
                listOf(102600, 102601)
            ),
            controlConfigs = listOf(
                ApiInfo(
                    apiIds = listOf(
                        102600,
                        102601
                    ),
                    controlConfig = listOf(
                        ControlConfig(
                            expression = "\$parameter && \$guest_mode_overseas_scene",
                            parameters = mapOf(
                                "permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"
                            ),
                            force = true,
                        )
                    )
                ),
                ApiInfo(
                    apiIds = LocationAction.actionIds.toList(),
                    controlConfig = listOf(
                        ControlConfig(
                            expression = "\$guest_mode_overseas_scene",
                            force = true,
                        )
                    )
                ),
            )
        ),

        SceneRuleInfo(
            "kids_mode_overseas_scene",
            monitorApis = LocationAction.actionIds.toList().plus(
                listOf(102600, 102601)
            ),
            controlConfigs = listOf(
                ApiInfo(
                    apiIds = listOf(
                        102600,
                        102601
                    ),
                    controlConfig = listOf(
                        ControlConfig(
                            expression = "\$parameter && \$kids_mode_overseas_scene",
                            parameters = mapOf(
                                "permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"
                            ),
                            force = true,
                        )
                    )
                ),
                ApiInfo(
                    apiIds = LocationAction.actionIds.toList(),
                    controlConfig = listOf(
                        ControlConfig(
                            expression = "\$kids_mode_overseas_scene",
                            force = true,
                        )
                    )
                ),
            )
        )
    )
}
