/*
 * A stand-in for the Zero server, not that server: the cluster's coordinator is a separate program
 * that can't be had here, so this plain in-memory implementation of the protos.Zero service lets
 * the library's stubs run against something real. It keeps no state on disk and talks to no other
 * machine; every answer is computed from the requests it has received.
 */
package io.dgraph;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class StandInZero extends ZeroGrpc.ZeroImplBase {

  private final Map<Integer, DgraphProto.Group.Builder> groups = new TreeMap<>();
  /** start_ts to commit_ts, 0 for an aborted transaction, in the order decided. */
  private final Map<Long, Long> decisions = new LinkedHashMap<>();
  private final AtomicLong nextUid = new AtomicLong(1);
  private final AtomicLong nextTimestamp = new AtomicLong(1);

  /** Starts the service on the loopback address; port 0 takes a free one. */
  public static Server serve(int port) throws IOException {
    return NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), port))
        .addService(new StandInZero()).build().start();
  }

  public static void main(String[] args) throws Exception {
    Server server = serve(args.length > 0 ? Integer.parseInt(args[0]) : 5080);
    System.out.println("stand-in Zero listening on port " + server.getPort());
    server.awaitTermination();
  }

  @Override
  public void connect(DgraphProto.Member request,
      StreamObserver<DgraphProto.ConnectionState> responseObserver) {
    DgraphProto.ConnectionState answer;
    synchronized (this) {
      DgraphProto.Member member = request;
      if (member.getId() == 0) {
        long maxId = groups.values().stream().flatMap(g -> g.getMembersMap().keySet().stream())
            .mapToLong(Long::longValue).max().orElse(0);
        member = member.toBuilder().setId(maxId + 1).build();
      }
      group(member.getGroupId()).putMembers(member.getId(), member);
      answer = DgraphProto.ConnectionState.newBuilder()
          .setMember(member).setState(membership()).build();
    }
    respond(responseObserver, answer);
  }

  @Override
  public StreamObserver<DgraphProto.Group> update(
      StreamObserver<DgraphProto.MembershipState> responseObserver) {
    return new StreamObserver<DgraphProto.Group>() {
      @Override
      public void onNext(DgraphProto.Group update) {
        DgraphProto.MembershipState state;
        synchronized (StandInZero.this) {
          update.getMembersMap().values().forEach(m -> group(m.getGroupId()).putMembers(m.getId(), m));
          update.getTabletsMap().values().forEach(t -> group(t.getGroupId()).putTablets(t.getPredicate(), t));
          state = membership();
        }
        responseObserver.onNext(state);
      }

      @Override
      public void onError(Throwable t) {}

      @Override
      public void onCompleted() {
        responseObserver.onCompleted();
      }
    };
  }

  @Override
  public void oracle(DgraphProto.Payload request,
      StreamObserver<DgraphProto.OracleDelta> responseObserver) {
    Map<Long, Long> decided;
    synchronized (this) {
      decided = new LinkedHashMap<>(decisions);
    }
    decided.forEach((startTs, commitTs) -> responseObserver.onNext(commitTs == 0
        ? DgraphProto.OracleDelta.newBuilder().addAborts(startTs).build()
        : DgraphProto.OracleDelta.newBuilder().putCommits(startTs, commitTs).build()));
    // This stub ends the stream once past decisions are replayed, so a caller sees only decisions
    // made before its call. Dgraph's Zero instead keeps the Oracle stream open and sends deltas as
    // transactions are decided.
    responseObserver.onCompleted();
  }

  @Override
  public void shouldServe(DgraphProto.Tablet request,
      StreamObserver<DgraphProto.Tablet> responseObserver) {
    DgraphProto.Tablet owner;
    synchronized (this) {
      owner = groups.values().stream()
          .map(g -> g.getTabletsOrDefault(request.getPredicate(), null))
          .filter(t -> t != null).findFirst().orElse(request);
      group(owner.getGroupId()).putTablets(owner.getPredicate(), owner);
    }
    respond(responseObserver, owner);
  }

  @Override
  public void assignUids(DgraphProto.Num request,
      StreamObserver<DgraphProto.AssignedIds> responseObserver) {
    respond(responseObserver, lease(nextUid, request.getVal()));
  }

  @Override
  public void timestamps(DgraphProto.Num request,
      StreamObserver<DgraphProto.AssignedIds> responseObserver) {
    respond(responseObserver, lease(nextTimestamp, request.getVal()));
  }

  @Override
  public void commitOrAbort(DgraphProto.TxnContext request,
      StreamObserver<DgraphProto.TxnContext> responseObserver) {
    long commitTs;
    synchronized (this) {
      commitTs = decisions.computeIfAbsent(request.getStartTs(),
          startTs -> request.getAborted() ? 0L : nextTimestamp.getAndIncrement());
    }
    respond(responseObserver,
        request.toBuilder().setCommitTs(commitTs).setAborted(commitTs == 0).build());
  }

  @Override
  public void tryAbort(DgraphProto.TxnTimestamps request,
      StreamObserver<DgraphProto.TxnTimestamps> responseObserver) {
    DgraphProto.TxnTimestamps.Builder aborted = DgraphProto.TxnTimestamps.newBuilder();
    synchronized (this) {
      for (long startTs : request.getTsList()) {
        if (decisions.computeIfAbsent(startTs, ts -> 0L) == 0) {
          aborted.addTs(startTs);
        }
      }
    }
    respond(responseObserver, aborted.build());
  }

  private DgraphProto.Group.Builder group(int groupId) {
    return groups.computeIfAbsent(groupId, id -> DgraphProto.Group.newBuilder());
  }

  private DgraphProto.MembershipState membership() {
    DgraphProto.MembershipState.Builder state = DgraphProto.MembershipState.newBuilder();
    groups.forEach((id, group) -> state.putGroups(id, group.build()));
    return state.build();
  }

  private static DgraphProto.AssignedIds lease(AtomicLong counter, long count) {
    long start = counter.getAndAdd(count);
    return DgraphProto.AssignedIds.newBuilder().setStartId(start).setEndId(start + count - 1).build();
  }

  private static <T> void respond(StreamObserver<T> responseObserver, T answer) {
    responseObserver.onNext(answer);
    responseObserver.onCompleted();
  }
}
