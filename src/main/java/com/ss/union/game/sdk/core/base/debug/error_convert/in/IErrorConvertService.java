/*
 * Takes raw errors one at a time through handleError and gives back the converted ones from
 * getAllConvertError.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.in;

import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;

import java.util.List;

public interface IErrorConvertService {
    void handleError(ErrorConvertEntity errorConvertEntity);

    List<ErrorInfo> getAllConvertError();
}
