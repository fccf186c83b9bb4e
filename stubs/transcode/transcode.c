/*
 * Stands in for the app's native transcoder (libtranscode), whose Transcode.exec({src, secret, out}) writes the
 * clip at src, decrypted with the stream's secret, as an MP4 at out. This stand-in decodes nothing: it copies
 * the source as it is to the output. src is a file path, a file:// URL or an http:// URL (HTTP/1.0 GET,
 * as the stand-in stream server serves clips). Returns 0 when the whole source was written, else -1.
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

/* Opens an http:// URL for reading, positioned after the response headers; NULL unless the answer is 200. */
static FILE *open_http(const char *url) {
    char host[256], port[8] = "80", line[1024];
    const char *rest = url + 7, *path = strchr(rest, '/');
    size_t hostlen = path ? (size_t) (path - rest) : strlen(rest);
    if (hostlen == 0 || hostlen >= sizeof host) return NULL;
    memcpy(host, rest, hostlen);
    host[hostlen] = 0;
    char *colon = strchr(host, ':');
    if (colon) {
        *colon = 0;
        snprintf(port, sizeof port, "%s", colon + 1);
    }
    struct addrinfo hints = {0}, *addr;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &addr) != 0) return NULL;
    int fd = socket(addr->ai_family, addr->ai_socktype, addr->ai_protocol);
    if (fd < 0 || connect(fd, addr->ai_addr, addr->ai_addrlen) != 0) {
        if (fd >= 0) close(fd);
        freeaddrinfo(addr);
        return NULL;
    }
    freeaddrinfo(addr);
    FILE *in = fdopen(fd, "r+");
    fprintf(in, "GET %s HTTP/1.0\r\nHost: %s\r\nConnection: close\r\n\r\n", path ? path : "/", host);
    fflush(in);
    int status = 0;
    if (!fgets(line, sizeof line, in) || sscanf(line, "HTTP/%*s %d", &status) != 1 || status != 200) {
        fclose(in);
        return NULL;
    }
    while (fgets(line, sizeof line, in) && strcmp(line, "\r\n") != 0 && strcmp(line, "\n") != 0) {
    }
    return in;
}

static FILE *open_source(const char *src) {
    if (strncmp(src, "http://", 7) == 0) return open_http(src);
    if (strncmp(src, "file://", 7) == 0) src += 7;
    return fopen(src, "rb");
}

JNIEXPORT jint JNICALL Java_com_dalronex_usmartgo_native_1_Transcode_exec(JNIEnv *env, jobject self, jobjectArray args) {
    if (args == NULL || (*env)->GetArrayLength(env, args) < 3) return -1;
    jstring jsrc = (jstring) (*env)->GetObjectArrayElement(env, args, 0);
    jstring jout = (jstring) (*env)->GetObjectArrayElement(env, args, 2);
    if (jsrc == NULL || jout == NULL) return -1;
    const char *src = (*env)->GetStringUTFChars(env, jsrc, NULL);
    const char *out = (*env)->GetStringUTFChars(env, jout, NULL);
    int result = -1;
    FILE *in = open_source(src);
    FILE *dst = in ? fopen(out, "wb") : NULL;
    if (dst) {
        char buf[8192];
        size_t n;
        result = 0;
        while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
            if (fwrite(buf, 1, n, dst) != n) result = -1;
        }
        if (ferror(in) || fclose(dst) != 0) result = -1;
    }
    if (in) fclose(in);
    (*env)->ReleaseStringUTFChars(env, jsrc, src);
    (*env)->ReleaseStringUTFChars(env, jout, out);
    return result;
}
