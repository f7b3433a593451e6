/*
 * Sends a multipart POST through MultipartUtility and returns the HTTP status and the joined
 * response lines in an SDataManagerResult. The params object may write its own parts; otherwise
 * every listed file is added, then the JSON text as a form field named "json". Any exception is
 * logged, and a result with no fields set is returned.
 */
package com.alletia.sdatamanager.tools;

import android.util.Log;

import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.SDataManagerResult;

import java.io.File;
import java.util.List;

public class MultipartSender {

    public static SDataManagerResult send(String requestURL, String strJSON, WSRequestParams params) {
        SDataManagerResult res = new SDataManagerResult();

        try {
            MultipartUtility multipartUtility = new MultipartUtility(requestURL, "UTF-8");

            // A true return means the params already wrote the parts, so the default files and the
            // json field are skipped.
            boolean hasManualMultipartInfo = params.customMultiPartElements(multipartUtility);

            if (!hasManualMultipartInfo) {
                for (WSRequestParams.MultipartFile currFile : params.getMultiPartFiles()) {
                    multipartUtility.addFilePart(currFile.getParamName(), new File(currFile.getFilePath()));
                }

                multipartUtility.addFormField("json", strJSON);
            }

            List<String> response = multipartUtility.finish();

            StringBuilder strResponse = new StringBuilder();

            // Lines are joined with a newline between them, so "a" and "b" become "a\nb" with no
            // trailing newline.
            for (String line : response) {
                if (strResponse.length() > 0) {
                    strResponse.append("\n");
                }

                strResponse.append(line);
            }

            res.setHttpServerCode(multipartUtility.getResponseCode());
            res.setJsonResult(strResponse.toString());

        } catch (Exception e) {
            Log.e("MultipartSender", "Error: " + e.getLocalizedMessage(), e);
        }

        return res;
    }
}
