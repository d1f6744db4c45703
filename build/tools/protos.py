#!/usr/bin/env python3
"""Generates the Java classes (lite runtime) of the app's .proto schemas.

usage: protos.py PROTOC PROTO_DIR OUT_DIR RUNTIME_JAR
  PROTOC       the protoc executable (Maven fetches it for this machine's OS and CPU)
  PROTO_DIR    src/main/proto
  OUT_DIR      where the Java sources go
  RUNTIME_JAR  protobuf-javalite, whose google/protobuf/*.proto are the well-known types the schemas import
"""
import glob, os, shutil, stat, subprocess, sys, zipfile

protoc, proto_dir, out_dir, runtime_jar = sys.argv[1:5]
shutil.rmtree(out_dir, ignore_errors=True)
os.makedirs(out_dir)
protos = sorted(glob.glob(os.path.join(proto_dir, '*.proto')))
if protos:
    include = out_dir + '-include'
    with zipfile.ZipFile(runtime_jar) as jar:
        for name in jar.namelist():
            if name.startswith('google/protobuf/') and name.endswith('.proto'):
                jar.extract(name, include)
    os.chmod(protoc, os.stat(protoc).st_mode | stat.S_IXUSR)
    subprocess.run([protoc, '--java_out=lite:' + out_dir, '-I', proto_dir, '-I', include] + protos, check=True)
print(f'protos.py: {len(protos)} schemas -> {out_dir}')
