#!/bin/sh
# stubs/start.sh: starts stubs/Server.java, the stand-in for the app's server used by the app's tests and start.
# Run from the project root:
#   sh stubs/start.sh      start it in the background (log target/stub.log, pid target/stub.pid),
#                          wait until 127.0.0.1:443 accepts connections, then exit 0
#   sh stubs/start.sh fg   run the server alone in the foreground (Ctrl-C stops it)
# It fetches the H2 and zxing jars into target/stub-libs and makes the TLS keystore target/stub.p12 and
# the trust store target/stub-trust.p12 (password changeit) when they are missing. App JVMs then use
#   -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=target/stub-trust.p12
#   -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
set -e
cd "$(dirname "$0")/.."
ROOT=$(pwd)
LIBS=target/stub-libs
H2=$LIBS/h2-2.3.232.jar
ZXING=$LIBS/core-3.5.3.jar
PID_FILE=target/stub.pid
LOG=target/stub.log
mkdir -p "$LIBS"

# 1. the jars (mvn runs in stubs/, which has no pom.xml, so it does not touch the app's build)
fetch() {
    if [ ! -f "$2" ]; then
        echo "stub: fetching $1"
        (cd stubs && mvn -q -B -Dstyle.color=never dependency:copy -Dartifact="$1" -DoutputDirectory="$ROOT/$LIBS")
    fi
}
fetch com.h2database:h2:2.3.232 "$H2"
fetch com.google.zxing:core:3.5.3 "$ZXING"

# 2. a self-signed certificate for the six host names, and a trust store holding it
if [ ! -f target/stub.p12 ] || [ ! -f target/stub-trust.p12 ]; then
    echo "stub: creating target/stub.p12 and target/stub-trust.p12"
    rm -f target/stub.p12 target/stub-trust.p12 target/stub.crt
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=music-host.example, O=Stub" \
        -ext "SAN=dns:music-host.example,dns:musicapp.example,dns:music.example,dns:music-server.example,dns:music-app.example,dns:backend.example,dns:localhost,ip:127.0.0.1" \
        -keystore target/stub.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -rfc -alias stub -keystore target/stub.p12 -storetype PKCS12 -storepass changeit \
        -file target/stub.crt
    keytool -importcert -noprompt -alias stub -file target/stub.crt \
        -keystore target/stub-trust.p12 -storetype PKCS12 -storepass changeit
fi

# 3. stop a stub started earlier (only if that pid is really ours)
if [ -f "$PID_FILE" ]; then
    OLD=$(cat "$PID_FILE")
    if [ -n "$OLD" ] && ps -p "$OLD" -o args= 2>/dev/null | grep -q 'stubs/Server.java'; then
        echo "stub: stopping previous server (pid $OLD)"
        kill "$OLD" 2>/dev/null || true
        i=0
        while kill -0 "$OLD" 2>/dev/null && [ $i -lt 50 ]; do sleep 0.2; i=$((i + 1)); done
        kill -9 "$OLD" 2>/dev/null || true
    fi
    rm -f "$PID_FILE"
fi

CMD="java -Djava.awt.headless=true -cp $H2:$ZXING stubs/Server.java target/stub.p12"

# 4. start it
if [ "$1" = "fg" ]; then
    exec $CMD
fi

nohup $CMD > "$LOG" 2>&1 &
PID=$!
echo "$PID" > "$PID_FILE"
i=0
while [ $i -lt 120 ]; do
    if ! kill -0 "$PID" 2>/dev/null; then
        echo "stub: the server exited; last lines of $LOG:" >&2
        tail -n 30 "$LOG" >&2
        rm -f "$PID_FILE"
        exit 1
    fi
    if grep -q 'Stub server listening' "$LOG" 2>/dev/null && { ! command -v curl >/dev/null 2>&1 \
        || curl -s -k -o /dev/null --max-time 2 https://127.0.0.1:443/muzickaAplikacija/; }; then
        echo "stub: server up (pid $PID) on https://127.0.0.1:443, log $LOG"
        exit 0
    fi
    sleep 0.5
    i=$((i + 1))
done
echo "stub: the server did not come up within 60 s; last lines of $LOG:" >&2
tail -n 30 "$LOG" >&2
exit 1
