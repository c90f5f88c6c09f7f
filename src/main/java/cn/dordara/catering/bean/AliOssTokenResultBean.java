/*
 * Carries temporary upload credentials: values.credentials holds an access key id, its secret and
 * a security token, together with the bucket and region to upload to. An STS security token works
 * only with the key pair it was issued with, so all three key fields must be passed together when
 * an OSS client is built from this answer.
 */
package cn.dordara.catering.bean;

/**
 * An STS token for uploading goods pictures to Aliyun OSS: values.credentials.
 */
public class AliOssTokenResultBean extends BaseResp {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * Null when the answer has no credentials object; check it before reading the fields
         * below.
         */
        private CredentialsBean credentials;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public void setCredentials(CredentialsBean credentials) {
            this.credentials = credentials;
        }

        public static class CredentialsBean {

            private String accessKeyId;
            private String accessKeySecret;
            private String securityToken;
            /**
             * Bucket and region arrive with the token, so the upload target comes from the server
             * rather than from values fixed in the app.
             */
            private String bucket;
            private String region;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public void setAccessKeyId(String accessKeyId) {
                this.accessKeyId = accessKeyId;
            }

            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            public void setAccessKeySecret(String accessKeySecret) {
                this.accessKeySecret = accessKeySecret;
            }

            public String getSecurityToken() {
                return securityToken;
            }

            public void setSecurityToken(String securityToken) {
                this.securityToken = securityToken;
            }

            public String getBucket() {
                return bucket;
            }

            public void setBucket(String bucket) {
                this.bucket = bucket;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }
        }
    }
}
