#!/bin/sh
# Starts the server stand-ins (stubservers.Servers, see README.md) on 127.0.0.1, runs a command with
# STUBS_JVM_OPTIONS set to the JVM options the app's JVM needs, then stops the stand-ins.
# Usage: stubs/servers/serve.sh BUILD_DIR [KIND ...] -- command [args ...]
#   BUILD_DIR: the -Dapp.build.dir of a test-compile that included stubs/servers (test-classes there).
#   KIND: PORTAL FISCAL_SERVER FISCAL_MODULE SOAP OBERON PRINTER (default: all).
# Example: stubs/servers/serve.sh /tmp/build-x -- sh -c 'mvn -o -q test -pl app -Dapp.build.dir=/tmp/build-x \
#            -Dstart.jvm="$STUBS_JVM_OPTIONS" -Dtest=SomeTest'
set -e
BUILD_DIR=$1; shift
KINDS=""
while [ $# -gt 0 ] && [ "$1" != "--" ]; do KINDS="$KINDS $1"; shift; done
[ "$1" = "--" ] && shift
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
STUBS_DIR=${STUBS_DIR:-/tmp/stub-servers}
mkdir -p "$STUBS_DIR"
CP_FILE="$BUILD_DIR/stub-servers.classpath"
if [ ! -s "$CP_FILE" ]; then
  (cd "$ROOT" && mvn -B -q -o dependency:build-classpath -pl app -Dmdep.includeScope=test -Dmdep.outputFile="$CP_FILE" >/dev/null)
fi
FIFO="$STUBS_DIR/stdin.$$"; rm -f "$FIFO"; mkfifo "$FIFO"
java -Dstubs.dir="$STUBS_DIR" -Dstubs.data="${STUBS_DATA:-$HERE/portal-data.json}" \
  -cp "$BUILD_DIR/test-classes:$(cat "$CP_FILE")" stubservers.Servers $KINDS < "$FIFO" > "$STUBS_DIR/servers.log" 2>&1 &
PID=$!
exec 3>"$FIFO"
i=0; until grep -q READY "$STUBS_DIR/servers.log" 2>/dev/null; do
  i=$((i+1)); if [ $i -gt 120 ] || ! kill -0 $PID 2>/dev/null; then cat "$STUBS_DIR/servers.log"; exec 3>&-; rm -f "$FIFO"; exit 1; fi; sleep 0.5
done
STUBS_JVM_OPTIONS=$(cat "$STUBS_DIR/jvm-options"); export STUBS_JVM_OPTIONS
set +e
"$@"; RC=$?
exec 3>&-            # closing stdin stops the stand-ins
wait $PID; rm -f "$FIFO"
exit $RC
