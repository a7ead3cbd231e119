#!/bin/bash
# Stand-in setup for the ZCE-X node tools (run as root; running it again gives the same result):
# puts the xms-cli and sds-formation stand-ins of this folder at the fixed paths ZceXLocalClient
# names (/usr/bin/xms-cli, /bin/sds-formation), writes /etc/xms/xms.conf (with the server
# address the tools read), /etc/xms/initial-admin-token (the first token of the server stand-in's
# data file) and /opt/sds/installer/VERSION ("ceph <version of the data file>"), and installs
# sudo and python3 with apt-get if missing. It leaves /etc/xms/install-env.json alone.
#   usage: setup.sh [data file, default ../zce-x-server/sample-data.json]
#   ZCEX_SERVER=host:port sets the server address (default 127.0.0.1:8056)
set -euo pipefail

here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
data="${1:-$here/../zce-x-server/sample-data.json}"
server="${ZCEX_SERVER:-127.0.0.1:8056}"

if [ "$(id -u)" != 0 ]; then
    echo "setup.sh must run as root" >&2
    exit 1
fi

missing=""
command -v sudo >/dev/null || missing="$missing sudo"
[ -x /usr/bin/python3 ] || missing="$missing python3"
if [ -n "$missing" ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi

install -D -m 755 "$here/xms-cli" /usr/bin/xms-cli
install -D -m 755 "$here/sds-formation" /bin/sds-formation

read -r version token < <(/usr/bin/python3 -c 'import json, sys
d = json.load(open(sys.argv[1]))
print(d["version"], d["tokens"][0]["uuid"])' "$data")

mkdir -p /etc/xms /opt/sds/installer
cat > /etc/xms/xms.conf <<CONF
# Written by the ZCE-X node tools stand-in setup (stubs/zce-x-tools/setup.sh).
XmsServerAddress = $server
ExpirationTime = 1h
APISSHTimeout = 30s
CONF
printf '%s\n' "$token" > /etc/xms/initial-admin-token
chmod 600 /etc/xms/initial-admin-token
printf 'ceph %s\nsds-formation %s\n' "$version" "$version" > /opt/sds/installer/VERSION

echo "ZCE-X node tools stand-ins set up: server $server, version $version"
