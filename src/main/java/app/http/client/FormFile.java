/*
 * Holds one file part for a form upload: its bytes, file name, form parameter name and content
 * type.
 */
package app.http.client;

import java.io.File;

public class FormFile {
    public byte[] data;
    /**
     * Not set by the constructor, so it stays null unless assigned directly.
     */
    public File file;
    public String fileName;
    public String parameterName;
    /**
     * This default is kept when the constructor receives a null content type.
     */
    public String contentType = "application/octet-stream";

    public FormFile(String fileName, byte[] data, String parameterName, String contentType) {
        this.data = data;
        this.fileName = fileName;
        this.parameterName = parameterName;
        if (contentType != null)
            this.contentType = contentType;
    }

    public byte[] getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getParameterName() {
        return parameterName;
    }

    @Override
    public String toString() {
        return "FormFile [data=" + data + ", file=" + file + ", filname=" + fileName
                + ", parameterName=" + parameterName + ", contentType=" + contentType + "]";
    }
}
