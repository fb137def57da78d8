/*
 * Reads the code id from a mediation ad config DTO by reflection, returning an empty string after
 * reporting any failure.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ad;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;

import java.lang.reflect.Field;

class AdCodeIdReader {

    public static String readCodeId(Object adDTOObj) {
        try {
            Field cIdField = LGMediationAdBaseConfigAdDTO.class.getDeclaredField(BehaviourCheckKeys.CODE_ID_FIELD);
            // A null or non-DTO argument throws here and falls through to the report.
            return (String) cIdField.get(adDTOObj);
        } catch (Exception e) {
            BehaviourCheckReporter.handleReflectError("Get codeId from DTO failed.", e);
        }
        return "";
    }
}
