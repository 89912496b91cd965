#!/usr/bin/env bash
# Idempotent: makes a self-signed server key pair whose SAN lists the app's hosts,
# and a trust store that holds only that certificate.
set -euo pipefail
out="${1:?out dir}"; mkdir -p "$out"
ks="$out/stub-server.p12"; ts="$out/stub-trust.p12"; crt="$out/stub.crt"
[ -s "$ks" ] && [ -s "$ts" ] && exit 0
rm -f "$ks" "$ts" "$crt"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.backend.example" \
  -ext "SAN=dns:api.backend.example,dns:api.service.example,dns:api.weixin.qq.com,dns:api.mch.weixin.qq.com,dns:visual.volcengineapi.com,dns:oss-cn-hangzhou.aliyuncs.com,dns:light-year-video.oss-cn-hangzhou.aliyuncs.com,dns:localhost,ip:127.0.0.1" \
  -keystore "$ks" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$ks" -storepass changeit -file "$crt"
keytool -importcert -noprompt -alias stub -file "$crt" \
  -keystore "$ts" -storetype PKCS12 -storepass changeit
