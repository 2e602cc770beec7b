#!/usr/bin/env bash
# Starts the web service stand-in (stubs/service.py) on 127.0.0.1 ports 80 and 443 with a
# self-signed certificate for the app's three host names, waits until it answers, runs the given
# command and stops the service again. The test JVM reaches it through stubs/hosts and the trust
# store made here (surefire's argLine in pom.xml).
set -eu
here=$(cd "$(dirname "$0")" && pwd)
run=$here/.run
rm -rf "$run" && mkdir -p "$run"

openssl req -x509 -newkey rsa:2048 -nodes -days 2 -subj /CN=sixsense.example \
    -addext "subjectAltName=DNS:sixsense.example,DNS:sixsense-api.example,DNS:horoscope.example" \
    -keyout "$run/key.pem" -out "$run/cert.pem" 2>/dev/null
keytool -importcert -noprompt -alias sixsense -file "$run/cert.pem" \
    -keystore "$run/trust.p12" -storetype PKCS12 -storepass sixsense >/dev/null 2>&1

python3 "$here/service.py" "$run" &
pid=$!
trap 'kill $pid 2>/dev/null; wait $pid 2>/dev/null || true' EXIT

for i in $(seq 50); do
    if curl -sf -X POST --cacert "$run/cert.pem" --resolve sixsense.example:443:127.0.0.1 \
            https://sixsense.example/horoscope/getdatas/menu_api.php >/dev/null; then
        "$@"
        exit $?
    fi
    kill -0 $pid 2>/dev/null || break
    sleep 0.2
done
echo "the web service stand-in did not answer" >&2
exit 1
