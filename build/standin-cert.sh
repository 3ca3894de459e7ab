#!/usr/bin/env bash
# Makes what the stand-in cloud (stubs/java/standin) needs for TLS, in target/standin: its key pair and
# self-signed certificate for the app's server host (standin.p12), a trust store holding that certificate
# (truststore.p12) and a hosts file mapping the host to loopback. The test JVM takes the last two through
# -Djavax.net.ssl.trustStore and -Djdk.net.hosts.file, so CXNETConnection's own TLS and host checks run.
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin
HOST=${STANDIN_HOST:-cloud.netcam.example}
mkdir -p "$D"
if [ ! -f "$D/truststore.p12" ]; then
  rm -f "$D/standin.p12" "$D/standin.crt"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$HOST" \
    -ext "SAN=dns:$HOST" -keystore "$D/standin.p12" -storetype PKCS12 -storepass standin -keypass standin
  keytool -exportcert -alias standin -keystore "$D/standin.p12" -storepass standin -rfc -file "$D/standin.crt"
  keytool -importcert -noprompt -alias standin -file "$D/standin.crt" -keystore "$D/truststore.p12" \
    -storetype PKCS12 -storepass standin
fi
# jdk.net.hosts.file replaces every name lookup, so loopback's own names are listed too
printf '127.0.0.1 %s\n127.0.0.1 localhost %s\n::1 localhost\n' "$HOST" "$(hostname)" > "$D/hosts"
