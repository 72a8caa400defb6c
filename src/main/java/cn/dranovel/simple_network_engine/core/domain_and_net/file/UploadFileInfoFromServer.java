/*
 * Immutable pair of the id and URL that a file upload yields; both are set once in the constructor
 * and only read afterwards.
 */
package cn.dranovel.simple_network_engine.core.domain_and_net.file;

/**
 * 文件上传成功后, 服务器返回的文件信息
 */
public class UploadFileInfoFromServer {
    private final String fileId;
    private final String fileUrl;

    public UploadFileInfoFromServer(String fileId, String fileUrl) {
        this.fileId = fileId;
        this.fileUrl = fileUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
